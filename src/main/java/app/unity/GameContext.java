package app.unity;

/**
 * State a mini-game host keeps for its game.
 */
public interface GameContext {
}

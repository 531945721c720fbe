package anim

/**
 * The number-roll animation of the gift popup (BaseGiftPopup.mNumAnim). Nothing in the tree calls a
 * member of it yet, so it holds none.
 */
class NumAnim

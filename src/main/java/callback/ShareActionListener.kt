/*
 * Share callbacks; only onShareLast must be implemented, and the rest default to empty bodies.
 */
package callback

interface ShareActionListener {
    fun onShareClick() {
    }

    fun onShareTeam() {
    }

    fun onShareWorld() {
    }

    fun onShareLast()
}

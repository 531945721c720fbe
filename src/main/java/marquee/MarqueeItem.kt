package marquee

/**
 * An item a marquee view can show: the text it scrolls.
 */
interface MarqueeItem {
    fun marqueeMessage(): CharSequence
}

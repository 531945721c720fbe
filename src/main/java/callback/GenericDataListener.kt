/*
 * Set of optional callbacks for one typed item or for string values. Every method defaults to an
 * empty body, so implementers override only the slots their screen uses.
 */
package callback

/**
 * 功能描述：通用针对单个数据的点击事件
 **/
interface GenericDataListener<T> {

    fun onDataFirst(dataBean: T){
    }

    fun onStringFirst(data: String?){
    }


    fun onDataSecond(dataBean: T) {
    }

    fun onStringSecond(roomId:String){
    }

    fun onDataThird(dataBean: T) {
    }

    fun onDataFourth(dataBean: T) {
    }


    fun onDataFifth(dataBean: T) {
    }

    fun onDataSixth(dataBean: T) {
    }

    fun onDataSeventh(dataBean: T) {
    }

    fun onDataEighth(dataBean: T) {
    }

    fun onDataNinth(dataBean: T) {
    }

    fun onDataTenth(dataBean: T) {
    }

    fun onDataEleventh(dataBean: T) {
    }

    fun onDataTwelfth(dataBean: T) {
    }
    /**
     * Takes a non-null url and a nullable link, unlike the single-string slots.
     */
    fun onStringPair(url:String,link: String?) {

    }
    fun onDataThirteenth(dataBean: T) {

    }
}

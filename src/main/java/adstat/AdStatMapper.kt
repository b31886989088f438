package adstat

/** Turns ad stat params into the stat map's keys; every field is put, a missing one as "-1". */
object AdStatMapper {
    fun toMap(params: AdStatParams): Map<String, String> = with(params.report) {
        linkedMapOf(
            "adLocation" to adLocation, "adSource" to adSource, "adId" to adId,
            "adTitle" to adTitle, "adType" to adType, "adGoUrl" to adGoUrl
        )
    }
}

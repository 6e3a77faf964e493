package unnamed

/** The licence server's answer: resultCode 200 grants the licence. */
data class LicenseResponse(val resultCode: Int?, val message: String?)

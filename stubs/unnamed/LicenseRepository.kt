/*
 * Stand-in for the editor's licence server and its client. There is no licence server here: every
 * request is answered with a refusal (resultCode 403), whatever key or account is sent.
 */
package unnamed

import com.google.gson.JsonObject
import retrofit2.Response

class LicenseRepository {
    suspend fun checkLicense(): Response<LicenseResponse> = refuse()

    suspend fun getAuth(email: String?, authKey: String?): Response<LicenseResponse> = refuse()

    suspend fun postRegister(email: String?, authKey: String?, jsonData: JsonObject): Response<LicenseResponse> = refuse()

    private fun refuse(): Response<LicenseResponse> =
        Response.success(LicenseResponse(403, "licence refused"))

    companion object {
        private val instance = LicenseRepository()

        @JvmStatic
        fun getInstance(): LicenseRepository = instance
    }
}

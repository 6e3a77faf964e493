package unnamed

import com.privenex.util.CMLog

import java.io.UnsupportedEncodingException
import java.util.NoSuchElementException

open class BaseLicenseRetrofitViewModel: nZ() {
    private val api = LicenseRepository.getInstance()
    /**
     * Kotlin throws UninitializedPropertyAccessException if cancelJob runs before any request has
     * started. Each request overwrites this, so cancelJob stops only the most recent one.
     */
    lateinit var job: Mb.b_2

    /**
     * All three requests share this handler, so their exceptions end up as network error codes
     * instead of results.
     */
    private val exceptionHandler = LicenseErrorHandler(Pb.s4,
        this
    )

    // 라이센스 체크를 위한 옵저버 설정
    private val _licenseCheckResult: Jz<lL<LicenseResponse>> = Jz()
    val licenseCheckResultLiveData: androidx.lifecycle.m<lL<LicenseResponse>>
        get() = _licenseCheckResult

    val licenseCheckResult: lL<LicenseResponse>?
        get() = licenseCheckResultLiveData.f()

    // 최초 인증을 위한 옵저버 설정
    private val _authResult: Jz<lL<LicenseResponse>> = Jz()
    val authResultLiveData: androidx.lifecycle.m<lL<LicenseResponse>>
        get() = _authResult

    // 최초 2차 인증을 위한 옵저버 설정
    private val _registerResult: Jz<lL<LicenseResponse>> = Jz()
    val registerResultLiveData: androidx.lifecycle.m<lL<LicenseResponse>>
        get() = _registerResult

    // 기타 알 수 없는 에러코드 설정 옵저버
    private val _responseCode: Jz<String> = Jz()
    val responseCodeLiveData: androidx.lifecycle.m<String>
        get() = _responseCode

    private val _errorCode: Jz<Int> = Jz()
    val errorCodeLiveData: androidx.lifecycle.m<Int>
        get() = _errorCode

    // 네트워크 관련 에러코드 설정
    private val _networkErrorCode: Jz<Int> = Jz()
    val networkErrorCodeLiveData: androidx.lifecycle.m<Int>
        get() = _networkErrorCode

    // Loading 여부
    private val _loading: Jz<Boolean> = Jz()
    val loadingLiveData: androidx.lifecycle.m<Boolean>
        get() = _loading

    // 실패 코드 설정
    private val _failCode: Jz<Int> = Jz()
    val failCodeLiveData: androidx.lifecycle.m<Int>
        get() = _failCode

    open fun startLicenseCheck() {
        // Only the license check sets loading to true. Loading goes back to false only through
        // showFailCode or showResponseCode, so a 200 result leaves it set.
        setLoading(true)
        val licenseCheckJob = pZ.a(this).d(
            Gf.b().N(exceptionHandler)){
            // If either api or the response is null, nothing is delivered to any observer.
            api?.checkLicense()?.let { response ->
                if (Vb.c(this)) {
                    handleLicenseCheckResponse(response)
                }
            }
        }
        job = licenseCheckJob
    }

    open fun getAuth(email:String?, authKey:String?) {
        val getAuthJob = pZ.a(this).d(
            Gf.b().N(exceptionHandler)){
            api?.getAuth(email, authKey)?.let { response ->
                if (Vb.c(this)) {
                    handleAuthResponse(response)
                }
            }
        }
        job = getAuthJob
    }

    open fun postRegister(email:String?, authKey:String?, jsonData: sr){
        val postRegisterJob = pZ.a(this).d(Gf.b().N(exceptionHandler)) {
            api?.postRegister(email, authKey, jsonData)?.let { response ->
                if (Vb.c(this)) {
                    handleRegisterResponse(response)
                }
            }
        }
        job = postRegisterJob
    }

    // 라이센스 체크 통신이 모두 성공해도 실패시 처리
    private fun handleLicenseCheckResponse(response: lL<LicenseResponse>){
        // A missing body is reported as network error 20000. A body with a non-200 status sends
        // its resultCode as text, and a null resultCode becomes "null". Auth and register follow
        // the same rules.
        when (response.a()) {
            null -> setNetworkErrorCode(20000)
            else -> {
                if (response.b() == 200) {
                    _licenseCheckResult.l(response)
                } else {
                    showResponseCode(response.a()?.resultCode.toString())
                }
            }
        }
    }

    private fun handleAuthResponse(response: lL<LicenseResponse>){
        when (response.a()) {
            null -> setNetworkErrorCode(20000)
            else -> {
                if (response.b() == 200) {
                    _authResult.l(response)
                } else {
                    showResponseCode(response.a()?.resultCode.toString())
                }
            }
        }
    }

    private fun handleRegisterResponse(response: lL<LicenseResponse>){
        when (response.a()) {
            null -> setNetworkErrorCode(20000)
            else -> {
                if (response.b() == 200) {
                    _registerResult.l(response)
                } else {
                    showResponseCode(response.a()?.resultCode.toString())
                }
            }
        }
    }

    fun setErrorCode(errorCode: Int){
        _errorCode.n(errorCode)
    }

    private fun setNetworkErrorCode(errorCode: Int){
        _networkErrorCode.n(errorCode)
    }

    private fun setLoading(bool: Boolean){
        _loading.l(bool)
    }

    fun showFailCode(failCode: Int){
        setLoading(false)
        _failCode.n(failCode)
    }

    private fun showResponseCode(responseCode: String){
        setLoading(false)
        _responseCode.n(responseCode)
    }

    // 작업 종료
    fun cancelJob(){
        job.d()
    }

    private class LicenseErrorHandler(key: Pb.a, private val viewModel: BaseLicenseRetrofitViewModel) : n(
        key), Pb {
        // 예외 종류에 따라 네트워크 에러코드 설정
        override fun t(context: Mb, exception: Throwable) {
            CMLog.trace(exception.stackTrace)
            // The specific checks must come before the Exception check, because both types are
            // Exceptions and would otherwise get 20000. Throwables that are not Exceptions are
            // only logged and set no code.
            val errorCode = when(exception) {
                is NoSuchElementException -> 50000
                is UnsupportedEncodingException -> 50000
                is Exception -> 20000
                else -> return
            }
            viewModel.setNetworkErrorCode(errorCode)
        }
    }
}

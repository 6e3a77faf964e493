/*
 * Runs three license-server calls (license check, first authentication and registration) as
 * coroutines on the main thread and reports their outcomes through LiveData that a screen
 * observes. Each public start method launches on viewModelScope with one shared exception handler,
 * stores the coroutine in job, and gives any returned response to a private handler. That handler
 * routes the response by body presence and HTTP status: a null body becomes network error 20000,
 * status 200 fills the matching result LiveData, and any other status posts the body's resultCode.
 * Thrown exceptions go to LicenseErrorHandler, which maps them to network error codes.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.privenex.util.CMLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Response
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import java.io.UnsupportedEncodingException
import java.util.NoSuchElementException

open class BaseLicenseRetrofitViewModel: ViewModel() {
    /**
     * api is nullable, and every call goes through ?., so a null repository ends the coroutine
     * without updating any LiveData.
     */
    private val api = LicenseRepository.getInstance()
    /**
     * Holds only the most recently launched coroutine, because each start method overwrites it
     * without cancelling the previous one.
     */
    lateinit var job: Job

    /**
     * Keyed with the CoroutineExceptionHandler key so this element fills the context's
     * exception-handler slot.
     */
    private val exceptionHandler = LicenseErrorHandler(CoroutineExceptionHandler,
        this
    )

    // 라이센스 체크를 위한 옵저버 설정
    private val _licenseCheckResult: MutableLiveData<Response<LicenseResponse>> = MutableLiveData()
    val licenseCheckResultLiveData: LiveData<Response<LicenseResponse>>
        get() = _licenseCheckResult

    /**
     * Returns the last successful license-check response, or null before one arrives.
     */
    val licenseCheckResult: Response<LicenseResponse>?
        get() = licenseCheckResultLiveData.value

    // 최초 인증을 위한 옵저버 설정
    private val _authResult: MutableLiveData<Response<LicenseResponse>> = MutableLiveData()
    val authResultLiveData: LiveData<Response<LicenseResponse>>
        get() = _authResult

    // 최초 2차 인증을 위한 옵저버 설정
    private val _registerResult: MutableLiveData<Response<LicenseResponse>> = MutableLiveData()
    val registerResultLiveData: LiveData<Response<LicenseResponse>>
        get() = _registerResult

    // 기타 알 수 없는 에러코드 설정 옵저버
    private val _responseCode: MutableLiveData<String> = MutableLiveData()
    val responseCodeLiveData: LiveData<String>
        get() = _responseCode

    private val _errorCode: MutableLiveData<Int> = MutableLiveData()
    val errorCodeLiveData: LiveData<Int>
        get() = _errorCode

    // 네트워크 관련 에러코드 설정
    private val _networkErrorCode: MutableLiveData<Int> = MutableLiveData()
    val networkErrorCodeLiveData: LiveData<Int>
        get() = _networkErrorCode

    // Loading 여부
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loadingLiveData: LiveData<Boolean>
        get() = _loading

    // 실패 코드 설정
    private val _failCode: MutableLiveData<Int> = MutableLiveData()
    val failCodeLiveData: LiveData<Int>
        get() = _failCode

    open fun startLicenseCheck() {
        // Loading is switched on synchronously before the launch, so observers see it even if the
        // request fails at once.
        setLoading(true)
        val licenseCheckJob = viewModelScope.launch(
            Dispatchers.Main + exceptionHandler){
            // The isActive check keeps a coroutine that was cancelled after its response arrived
            // from posting anything.
            api?.checkLicense()?.let { response ->
                if (isActive) {
                    handleLicenseCheckResponse(response)
                }
            }
        }
        job = licenseCheckJob
    }

    open fun getAuth(email:String?, authKey:String?) {
        val getAuthJob = viewModelScope.launch(
            Dispatchers.Main + exceptionHandler){
            api?.getAuth(email, authKey)?.let { response ->
                if (isActive) {
                    handleAuthResponse(response)
                }
            }
        }
        job = getAuthJob
    }

    open fun postRegister(email:String?, authKey:String?, jsonData: JsonObject){
        val postRegisterJob = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            api?.postRegister(email, authKey, jsonData)?.let { response ->
                if (isActive) {
                    handleRegisterResponse(response)
                }
            }
        }
        job = postRegisterJob
    }

    // 라이센스 체크 통신이 모두 성공해도 실패시 처리
    private fun handleLicenseCheckResponse(response: Response<LicenseResponse>){
        // Retrofit gives a null body() for non-2xx replies, so a 404 reaches the null branch as
        // 20000. A 201 with a body reaches showResponseCode instead.
        when (response.body()) {
            null -> setNetworkErrorCode(20000)
            else -> {
                if (response.code() == 200) {
                    _licenseCheckResult.value = response
                } else {
                    // toString on the nullable resultCode posts the text "null" when the field is
                    // absent.
                    showResponseCode(response.body()?.resultCode.toString())
                }
            }
        }
    }

    private fun handleAuthResponse(response: Response<LicenseResponse>){
        when (response.body()) {
            null -> setNetworkErrorCode(20000)
            else -> {
                if (response.code() == 200) {
                    _authResult.value = response
                } else {
                    showResponseCode(response.body()?.resultCode.toString())
                }
            }
        }
    }

    private fun handleRegisterResponse(response: Response<LicenseResponse>){
        when (response.body()) {
            null -> setNetworkErrorCode(20000)
            else -> {
                if (response.code() == 200) {
                    _registerResult.value = response
                } else {
                    showResponseCode(response.body()?.resultCode.toString())
                }
            }
        }
    }

    fun setErrorCode(errorCode: Int){
        // postValue lets this be called from any thread; observers receive the value later on the
        // main thread.
        _errorCode.postValue(errorCode)
    }

    private fun setNetworkErrorCode(errorCode: Int){
        _networkErrorCode.postValue(errorCode)
    }

    private fun setLoading(bool: Boolean){
        // Uses direct assignment, so it must run on the main thread; every caller here already
        // does.
        _loading.value = bool
    }

    fun showFailCode(failCode: Int){
        setLoading(false)
        _failCode.postValue(failCode)
    }

    private fun showResponseCode(responseCode: String){
        setLoading(false)
        _responseCode.postValue(responseCode)
    }

    // 작업 종료
    fun cancelJob(){
        // Throws UninitializedPropertyAccessException if no start method has run, and stops only
        // the last launched call.
        job.cancel()
    }

    private class LicenseErrorHandler(key: CoroutineContext.Key<*>, private val viewModel: BaseLicenseRetrofitViewModel) : AbstractCoroutineContextElement(
        key), CoroutineExceptionHandler {
        // 예외 종류에 따라 네트워크 에러코드 설정
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CMLog.trace(exception.stackTrace)
            // The specific types are tested before Exception, which would otherwise catch them.
            // Both give 50000, any other Exception gives 20000, and an Error returns without
            // posting.
            val errorCode = when(exception) {
                is NoSuchElementException -> 50000
                is UnsupportedEncodingException -> 50000
                is Exception -> 20000
                else -> return
            }
            // Posts through the outer class's private setter, so the code arrives on the main
            // thread whichever thread raised the exception.
            viewModel.setNetworkErrorCode(errorCode)
        }
    }
}

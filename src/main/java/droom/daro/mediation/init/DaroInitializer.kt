package droom.daro.mediation.init

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import droom.daro.SDKConfig
import droom.daro.core.data.network.DaroService
import droom.daro.mediation.loaders.MediationAdapter
import droom.daro.mediation.internal.log.DaroLog
import droom.daro.mediation.logging.InitResultHandler
import droom.daro.mediation.logging.RemoteAdEventLogger
import droom.daro.mediation.logging.SdkInitLogger
import droom.daro.mediation.internal.network.ApiHolder
import droom.daro.mediation.internal.network.HttpClientFactory
import droom.daro.mediation.internal.serialization.JsonFormat
import droom.daro.mediation.init2.InitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * DARO SDK 통합 초기화 객체
 *
 * 초기화 흐름:
 * 1. 앱이 foreground 상태인지 확인
 * 2. sdkVersion, httpClient 등 설정
 * 3. `InitManager.initialize()` 호출 및 결과 처리
 * 4. `MediationAdapter.initializeSdk()`로 각 미디에이션 SDK 초기화
 *
 * ## Foreground 체크
 * 초기화는 앱이 foreground 상태일 때만 시작된다.
 * background 상태이면 [InitOnStartObserver]를 등록하고, 앱이 시작(onStart)되면 초기화를 진행한다.
 * 초기화 시점에 foreground가 아니면 "App is not in foreground, try after app resumes" 출력 후 종료한다.
 *
 * @see InitManager
 */
object DaroInitializer {

    /**
     * Throws until initSdk has registered an adapter; initialize alone does not set it.
     */
    val adapter: MediationAdapter
        get() = _adapter
            ?: throw UninitializedPropertyAccessException("daroAdapter is not registered. Please do not call DaroCoreSDK directly.")

    fun openDebugger(context: Context) {
        this.adapter.openDebugger(context)
    }

    fun openDebuggerOnMain(context: Context) {
        // Posts to the context's main looper, so this returns before the debugger opens.
        Handler(context.mainLooper).post { openDebugger(context) }
    }

    /**
     * 초기화 시작
     */
    fun initialize(daroAdapter: MediationAdapter, application: Application, sdkVersion: String, sdkConfig: SDKConfig) {
        // Only the first call proceeds; later calls are ignored unless a background initSdk has
        // reopened the flag.
        if (!initAllowed) {
            DaroLog.log("DARO SDK", "Init is already called")
            return
        }
        initAllowed = false

        // The foreground check and addObserver run on the main thread, which the process lifecycle
        // requires for adding observers.
        Handler(Looper.getMainLooper()).post {
            startWhenForeground(daroAdapter, application, sdkVersion, sdkConfig)
        }
    }

    private fun startWhenForeground(daroAdapter: MediationAdapter, application: Application, sdkVersion: String, sdkConfig: SDKConfig) {
        // Both STARTED and RESUMED count as foreground.
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            CoroutineScope(Dispatchers.IO).launch {
                initSdk(daroAdapter, application, sdkVersion, sdkConfig)
            }
        } else {
            ProcessLifecycleOwner.get().lifecycle.addObserver(InitOnStartObserver(daroAdapter, application, sdkVersion, sdkConfig))
        }
    }

    internal var initAllowed = true

    /**
     * Becomes true when the first initSdk attempt past the foreground check ends, whether it
     * succeeded or threw.
     */
    private val initState = MutableStateFlow<Boolean>(false)

    /**
     * SDK 버전 정보
     */
    var sdkVersion: String = ""

    @Volatile
    private var _adapter: MediationAdapter? = null

    /**
     * Registers the adapter unless one is already set; the first one is kept.
     */
    internal fun setAdapterForInit(adapter: MediationAdapter) {
        synchronized(this) {
            if (_adapter == null) {
                _adapter = adapter
            }
        }
    }

    /**
     * SDK 초기화 수행
     *
     * ## 초기화 순서
     * 1. Foreground 체크: 앱이 foreground 상태인지 확인
     * 2. sdkVersion 설정
     * 3. daroAdapter 등록 (최초 1회만)
     * 4. DaroLog 디버그 모드 설정
     * 5. HTTP 클라이언트 및 Retrofit 설정
     * 6. RemoteAdEventLogger 초기화
     * 7. `InitManager.initialize()` 호출 및 결과 처리
     * 8. `MediationAdapter.initializeSdk()`: 각 미디에이션 SDK 초기화
     * 9. 결과에 따라 성공/실패 로그 출력
     *
     * @return 초기화 과정이 예외 없이 끝나면 true. background 상태이거나 예외가 발생하면 false.
     * @see InitManager.initialize
     */
    suspend fun initSdk(mediationAdapter: MediationAdapter, application: Application, sdkVersion: String, config: SDKConfig): Boolean {
        // 0. Foreground 상에서만 init
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED).not()) {
            DaroLog.log("DARO SDK", "App is not in foreground, try after app resumes")
            // Reopens initialize only if no attempt has completed yet; after one completes it
            // stays closed.
            if (!initState.value) {
                initAllowed = true
            }
            return false
        }

        this.sdkVersion = sdkVersion

        // 1. daroAdapter 설정
        synchronized(this) {
            // The first registered adapter is kept; later calls do not replace it.
            if (_adapter == null) {
                _adapter = mediationAdapter
            }
        }

        // Also closed here because initSdk can be reached from InitOnStartObserver without going
        // through initialize.
        initAllowed = false

        // 2. 로그 설정
        DaroLog.setDebugEnabled(config.isDebugMode)

        // 3. APP_KEY 읽기
        val packageManager = application.packageManager
        val applicationInfo = packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        val appKey = applicationInfo.metaData?.getString("APP_KEY")
        DaroLog.log( "sdkVersion: $sdkVersion, appKey: ${appKey ?: ""}")

        // 4. API 서비스 설정
        return try {
            // Any exception from here on is caught, returns false and still sets initState.
            setupApiService(application, sdkVersion)

            withContext(Dispatchers.IO) {
                // 5. 이벤트 로거 초기화
                RemoteAdEventLogger.init(application, mediationAdapter.logName)

                // 6. SdkInitStart 로그
                SdkInitLogger.logSdkInitStart()

                // 7. InitManager 초기화 및 결과 처리
                val result = InitManager.initialize(application)
                // Mediation SDKs below are initialized even when the init API call failed.
                InitResultHandler.handle(result)

                // 8. 각 미디에이션 SDK 초기화
                mediationAdapter.initializeSdk(application, config)


                if (result.isApiSuccess) {
                    DaroLog.log("DARO SDK", "Initialize process success")
                } else {
                    // Log only: a failed API call reports the cache if InitManager has one,
                    // otherwise no ad units.
                    val source = if (InitManager.cacheReady) "cache" else "no ad units"
                    DaroLog.log("DARO SDK", "Initialize process finished (init API failed, using $source)")
                }

                // True even when the init API failed; only an exception yields false.
                true
            }
        } catch (e: Exception) {
            DaroLog.log("DARO SDK", "Initialization failed: ${e.javaClass.simpleName}(${e.message})")
            false
        } finally {
            // Set in finally so runWhenInitialized waiters resume after a failed attempt too.
            initState.value = true
        }
    }

    /**
     * HTTP 클라이언트와 Retrofit 서비스 설정
     *
     * @param application Android Application Context
     * @param sdkVersion SDK 버전
     */
    private fun setupApiService(application: Application, sdkVersion: String) {
        val applicationInfo = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        val appKey = applicationInfo.metaData?.getString("APP_KEY") ?: ""

        // httpClientFactory 사용하여 OkHttpClient 생성
        val httpClient = HttpClientFactory(application, appKey, sdkVersion).createClient()

        // Retrofit 인스턴스 생성
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("daro.init.baseUrl", "https://api.sdk.example/"))
            .client(httpClient)
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(JsonFormat.json.asConverterFactory("application/json".toMediaType()))
            .build()

        // Replaces the shared service on every setup call.
        ApiHolder.service = retrofit.create(DaroService::class.java)
    }

    /**
     * Runs function immediately in the caller's coroutine if initState is already true.
     */
    suspend fun runWhenInitialized(function: suspend () -> Unit) {
        if (initState.value) {
            function()
        } else {
            // Suspends until initState becomes true, runs function once, then stops collecting
            // because of take(1).
            flow<Boolean> { initState.collect(BooleanFilterCollector(this)) }
                .take(1)
                .collect(SuspendFunctionCollector(function))
        }
    }

}

package unnamed

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * URI 액션을 처리하기 위한 핸들러 클래스
 *
 * 비동기 작업을 위해 코루틴을 작업 수단으로 사용함.
 *
 * @property owner URI 소유자 정보
 */
class UriActionHandler(val owner: UriOwner) {
    fun handleRequest(request: UriRequest): ResultFuture {
        throw NullPointerException()
    }

    /**
     * URI와 입력 이벤트를 비동기로 소유자에게 전달합니다.
     *
     * @param uri 요청 URI
     * @param event 요청 이벤트
     * @return 처리 결과를 담은 ResultFuture
     */
    fun handleInputEvent(uri: Uri, event: InputEvent?): ResultFuture {
        // Each call builds a new scope on Dispatchers.Default; an exception from submit is held in
        // the Deferred rather than thrown here.
        return FutureAdapter.fromDeferred(
            CoroutineScope(Dispatchers.Default).async {
                owner.submit(uri, event)
            }
        )
    }

    /**
     * URI를 비동기로 소유자에게 전달합니다.
     *
     * @param uri 요청 URI
     * @return 처리 결과를 담은 ResultFuture
     */
    fun handleUri(uri: Uri): ResultFuture {
        // Same pattern as handleInputEvent, without an event.
        return FutureAdapter.fromDeferred(
            CoroutineScope(Dispatchers.Default).async {
                owner.submit(uri)
            }
        )
    }

    fun handleCallback(callback: UriCallback): ResultFuture {
        throw NullPointerException()
    }

    fun handleSignal(signal: UriSignal): ResultFuture {
        throw NullPointerException()
    }

    fun handleEvent(event: UriEvent): ResultFuture {
        throw NullPointerException()
    }

    /**
     * 비동기 작업 시작
     *
     * @return 작업 결과를 담은 ResultFuture
     */
    fun startAsync(): ResultFuture {
        // The fetchStatus result or exception reaches the caller through the returned future.
        return FutureAdapter.fromDeferred(
            CoroutineScope(Dispatchers.Default).async {
                owner.fetchStatus()
            }
        )
    }
}

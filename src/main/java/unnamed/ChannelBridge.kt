package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * 코루틴 스코프와 콜백을 묶고, 크기 제한 없는 채널을 보관하는 객체입니다.
 */
class ChannelBridge(
    val scope: CoroutineScope,
    listener: CompletionListener,
    val callback: PurchaseSyncAction
) {
    // 크기 제한 없는 채널
    val channel = Channel<Any>(Channel.UNLIMITED)

    val buffer = BitmapCallback(5)

    // 스코프의 Job이 끝나면 리스너에 알림
    init {
        // Without a Job in the scope the listener is never notified; an already finished Job
        // notifies immediately.
        scope.coroutineContext[Job]?.invokeOnCompletion {
            listener.onCompletion(this)
        }
    }
}

package droom.daro.ad.util

import android.graphics.Rect
import android.view.View

object ViewUtil {
    /**
     * 뷰가 화면에 실제로 지정된 비율 이상 보이는지 확인
     * @param threshold 0.0~1.0, 0.5 = 가시 영역 50%
     */
    fun isActuallyVisible(view: View, threshold: Float = 0.5f): Boolean {
        // 화면 내의 글로벌 좌표
        val rect = Rect()
        // getGlobalVisibleRect()는 화면에 보이는 부분의 좌표를 반환
        // 뷰가 완전히 화면 밖에 있으면 false 반환
        val isVisible = view.getGlobalVisibleRect(rect)

        // 뷰 전체 크기
        val totalViewArea = view.width * view.height

        // 현재 실제로 보이는 영역 크기
        val visibleViewArea = rect.width() * rect.height()

        // 가시 영역 비율 계산
        val visibilityRatio = if (totalViewArea > 0) {
            // A 100x200 view with 100x100 on screen gives 0.5, which meets the default threshold.
            visibleViewArea.toFloat() / totalViewArea
        } else {
            // A zero-size view gets ratio 0, so it passes only when the threshold is 0 or below.
            0f
        }

        // isVisible: 화면 범위 내에 있는지
        // visibilityRatio >= threshold: 충분한 영역이 보이는지
        return isVisible && visibilityRatio >= threshold
    }
}

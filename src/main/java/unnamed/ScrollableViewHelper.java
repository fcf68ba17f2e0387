package unnamed;

/**
 * The sliding panel's scrollable-view helper. The panel works out the scroll position of its
 * scrollable view itself (SlidingUpPanelLayout.dispatchTouchEvent); the helper only stands in its
 * place so another can be set.
 */
public class ScrollableViewHelper {
}

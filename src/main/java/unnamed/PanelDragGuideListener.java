package unnamed;

/**
 * The guide that shows where to drag the panel open: a press on its target or outside closes it.
 */
public final class PanelDragGuideListener extends GuideView.Listener {
}

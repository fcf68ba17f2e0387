/*
 * Tracks touch drags on a sliding panel's content view and settles it with an OverScroller,
 * allowing vertical motion only. processTouchEvent feeds a VelocityTracker and per-pointer
 * position arrays. It may capture the panel content on a down, or once a move passes the touch
 * slop, and it moves the content through dragTo. dragTo clamps the top between the collapsed and
 * expanded positions and reports to the callback. On release, dispatchViewReleased picks
 * collapsed, anchored or expanded from velocity and slide offset, and settleCapturedViewAt starts
 * a timed scroll. State is 0 idle, 1 dragging, 2 settling; setDragState refreshes the panel's
 * offset and state on the way to idle.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

import java.util.Arrays;

public final class PanelDragHelper {
   /**
    * Used by the constructor when it is given a null interpolator.
    */
   public static final LinearInterpolatorLike defaultInterpolator = new LinearInterpolatorLike(1);
   /**
    * -1 means no pointer is active; set on capture and cleared by clearMotionHistory().
    */
   public int activePointerId = -1;
   /**
    * Runnable that returns the helper to the idle state 0.
    */
   public final Runnable dragCallbackHelper = () -> setDragState(0);
   /**
    * True only while dispatchViewReleased runs. settleCapturedViewAt is refused through the
    * panel's helper when this is false.
    */
   public boolean dragInProgress = false;
   public boolean touchLocked = false;
   /**
    * When true, a release from an overscroll keeps its measured velocity instead of becoming a
    * forward fling.
    */
   public boolean suppressOverscrollExpand = false;
   /** Set by PANEL_FAKE_TOUCH. */
   public boolean fakeTouchEnabled = true;
   /**
    * Edge band in pixels; touches inside it set edge flags in saveInitialMotion.
    */
   public final int edgeSize;
   /**
    * The per-pointer arrays are indexed by pointer id, not by pointer index. They stay null until
    * the first saved touch and are always grown together.
    */
   public int[] edgeDragsInProgress;
   public int[] edgeDragsLocked;
   public int[] edgeTouched;
   public final float maxFlingVelocity;
   public float minFlingVelocity;
   public float[] initialX;
   public float[] initialY;
   public float[] lastX;
   public float[] lastY;
   public final PanelDragHelperCallback callback;
   public View capturedView;
   public final SlidingUpPanelLayout panelLayout;
   /**
    * Holds the OverScroller in its value field; each use casts it back.
    */
   public final ScrollerHolder scroller;
   /**
    * 0 idle, 1 dragging, 2 settling; change it only through setDragState so the panel state
    * follows.
    */
   public int state;
   public VelocityTracker velocityTracker;
   public int touchSlop;

   /**
    * Reads the slop and fling limits from ViewConfiguration and scales the edge band by density.
    */
   public PanelDragHelper(Context context, SlidingUpPanelLayout parentView, Interpolator interpolator, PanelDragHelperCallback cb) {
      super();
      this.panelLayout = parentView;
      this.callback = cb;
      ViewConfiguration vc = ViewConfiguration.get(context);
      float density = context.getResources().getDisplayMetrics().density;
      // 20dp rounded to pixels; for example, density 2.75 gives (int)(55 + 0.5) = 55.
      this.edgeSize = (int)(density * 20.0F + 0.5F);
      this.touchSlop = vc.getScaledTouchSlop();
      this.maxFlingVelocity = (float)vc.getScaledMaximumFlingVelocity();
      this.minFlingVelocity = (float)vc.getScaledMinimumFlingVelocity();
      Interpolator useInterpolator = interpolator;
      if (interpolator == null) {
         useInterpolator = defaultInterpolator;
      }

      ScrollerHolder holder = new ScrollerHolder(24, false);
      holder.value = new OverScroller(context, useInterpolator);
      this.scroller = holder;
   }

   /**
    * Zeros every per-pointer slot but keeps the arrays for reuse, and releases the velocity
    * tracker.
    */
   public final void clearMotionHistory() {
      this.activePointerId = -1;
      if (this.initialX != null) {
         Arrays.fill(this.initialX, 0.0F);
         Arrays.fill(this.initialY, 0.0F);
         Arrays.fill(this.lastX, 0.0F);
         Arrays.fill(this.lastY, 0.0F);
         Arrays.fill(this.edgeTouched, 0);
         Arrays.fill(this.edgeDragsInProgress, 0);
         Arrays.fill(this.edgeDragsLocked, 0);
      }

      // A recycled tracker is replaced on the next processTouchEvent, which obtains a new one when
      // this is null.
      if (this.velocityTracker != null) {
         this.velocityTracker.recycle();
         this.velocityTracker = null;
      }

   }

   /**
    * Clears one pointer's slot; an id past the array length is ignored.
    */
   public final void clearMotionHistory(int pointerId) {
      if (this.initialX != null && this.initialX.length > pointerId) {
         this.initialX[pointerId] = 0.0F;
         this.initialY[pointerId] = 0.0F;
         this.lastX[pointerId] = 0.0F;
         this.lastY[pointerId] = 0.0F;
         this.edgeTouched[pointerId] = 0;
         this.edgeDragsInProgress[pointerId] = 0;
         this.edgeDragsLocked[pointerId] = 0;
      }

   }

   /**
    * Settle duration in milliseconds for one axis, capped at 600. With a velocity, a sine-eased
    * distance based on the layout width is divided by the speed. For example, width 1000 and delta
    * 500 give ratio 0.5, a sine term of 0 and distance 500; at 2000 px/s that is round(250) * 4 =
    * 1000, capped to 600.
    */
   public final int computeSettleDuration(int delta, int velocity, int motionRange) {
      if (delta == 0) {
         return 0;
      } else {
         int width = this.panelLayout.getWidth();
         int halfWidth = width / 2;
         float distanceRatio = Math.min(1.0F, (float)Math.abs(delta) / (float)width);
         float halfWidthF = (float)halfWidth;
         float distance = (float)Math.sin((float)((distanceRatio - 0.5F) * 0.4712389167638204D)) * halfWidthF + halfWidthF;
         int absVelocity = Math.abs(velocity);
         int duration;
         // A zero velocity falls back to distance over range: 300 of a 600 range gives (0.5 + 1) *
         // 256 = 384. A range of 0 makes the quotient infinite, the int cast saturates, and the
         // cap yields 600.
         if (absVelocity > 0) {
            duration = Math.round(Math.abs(distance / (float)absVelocity) * 1000.0F) * 4;
         } else {
            duration = (int)(((float)Math.abs(delta) / (float)motionRange + 1.0F) * 256.0F);
         }

         return Math.min(duration, 600);
      }
   }

   /**
    * Returns true at once when this view and pointer are already captured. Otherwise only the
    * callback panel's content view can be captured, so null or any other child returns false.
    */
   public final boolean tryCaptureViewForPointer(View toCapture, int pointerId) {
      if (toCapture != this.capturedView || this.activePointerId != pointerId) {
         if (toCapture != null && toCapture == ((SlidingUpPanelLayout)this.callback.panel).panelContent) {
            this.activePointerId = pointerId;
            this.tryCaptureView(toCapture, pointerId);
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * The view must be a direct child of the tracked layout. On success the drag state becomes 1.
    */
   public final void tryCaptureView(View toCapture, int pointerId) {
      ViewParent parent = toCapture.getParent();
      SlidingUpPanelLayout parentLayout = this.panelLayout;
      if (parent == parentLayout) {
         this.capturedView = toCapture;
         this.activePointerId = pointerId;
         ViewGroup panel = (SlidingUpPanelLayout)this.callback.panel;
         int childCount = panel.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            View child = panel.getChildAt(i);
            // Children of the callback's panel that are INVISIBLE (4) are made visible before the
            // drag begins.
            if (child.getVisibility() == 4) {
               child.setVisibility(View.VISIBLE);
            }
         }

         this.setDragState(1);
      } else {
         // A view from another parent is passed to Asserts.illegalArgument, with the layout in the
         // message.
         Asserts.illegalArgument("captureChildView: parameter must be a descendant of the ViewDragHelper's tracked parent view (" + parentLayout + ")");
      }
   }

   /**
    * Drops all touch history, then goes idle. If it was settling, it first stops the scroller and
    * reports the resulting y to the callback.
    */
   public final void abort() {
      this.clearMotionHistory();
      if (this.state == 2) {
         OverScroller overScroller = (OverScroller)this.scroller.value;
         int oldX = overScroller.getCurrX();
         int oldY = overScroller.getCurrY();
         // OverScroller.abortAnimation moves the scroller to its final position, so the y read
         // next is the settle target.
         overScroller.abortAnimation();
         int newX = overScroller.getCurrX();
         int newY = overScroller.getCurrY();
         this.callback.onPositionChanged(newY);
      }

      this.setDragState(0);
   }

   /**
    * Picks where the panel settles after a release and starts the settle through the panel's
    * helper. Positive effective velocity means opening.
    */
   public final void dispatchViewReleased(float velocityY) {
      this.dragInProgress = true;
      View captured = this.capturedView;
      SlidingUpPanelLayout panel = (SlidingUpPanelLayout)this.callback.panel;
      float effectiveVelocity = velocityY;
      // Flipping the sign for a bottom-anchored panel lets the same branches serve both
      // orientations.
      if (panel.isBottomAnchored) {
         effectiveVelocity = -velocityY;
      }

      boolean swipeActive = SlidingPanelTouchHandler.isSwipeActive();
      PanelState anchored = PanelState.ANCHORED;
      int finalTop;
      boolean collapsing;
      settle: {
         // An opening fling from at or below the anchor stops at the anchor, unless anchoring is
         // skipped or a swipe is active.
         if (effectiveVelocity > 0.0F) {
            float slideOffset = panel.slideOffset;
            float anchorPoint = panel.anchorPoint;
            if (slideOffset <= anchorPoint && !panel.skipAnchored && !swipeActive) {
               finalTop = panel.computeTopForOffset(anchorPoint);
               panel.setTargetState(anchored);
               collapsing = false;
               break settle;
            }
         }

         PanelState expanded = PanelState.EXPANDED;
         PanelState collapsed = PanelState.COLLAPSED;
         // The else branch expands. It is taken for an opening fling from above the anchor that
         // did not start from a collapsed rest, or for one with anchoring skipped or a swipe
         // active.
         if (!(effectiveVelocity > 0.0F) || (!(panel.slideOffset > panel.anchorPoint) || panel.lastSettledState == collapsed) && !panel.skipAnchored && !swipeActive) {
            if (effectiveVelocity < 0.0F) {
               float slideOffset = panel.slideOffset;
               float anchorPoint = panel.anchorPoint;
               // A closing fling from at or above the anchor stops at the anchor, unless the drag
               // came from a scrollable, anchoring is skipped or the touch was on the header.
               if (slideOffset >= anchorPoint && !panel.isDragFromScrollable && !panel.skipAnchored && !panel.touchOnHeader) {
                  finalTop = panel.computeTopForOffset(anchorPoint);
                  panel.setTargetState(anchored);
                  collapsing = false;
                  break settle;
               }
            }

            // Every other closing fling collapses.
            if (effectiveVelocity < 0.0F && (panel.slideOffset < panel.anchorPoint || panel.isDragFromScrollable || panel.skipAnchored || panel.touchOnHeader)) {
               finalTop = panel.computeTopForOffset(0.0F);
               panel.setTargetState(collapsed);
               collapsing = true;
            } else {
               // Zero velocity, or an opening fling from above the anchor after a collapsed rest,
               // picks the nearest band. With anchor 0.5 and expanded 1.0, an offset of 0.75 or
               // more expands, 0.25 or more anchors, and anything lower collapses.
               float slideOffset = panel.slideOffset;
               float expandedHeight = panel.expandedHeight;
               float anchorPoint = panel.anchorPoint;
               if (slideOffset >= (expandedHeight + anchorPoint) / 2.0F) {
                  finalTop = panel.computeTopForOffset(expandedHeight);
                  panel.setTargetState(expanded);
                  collapsing = false;
               } else if (slideOffset >= anchorPoint / 2.0F && !panel.skipAnchored && !panel.touchOnHeader) {
                  finalTop = panel.computeTopForOffset(anchorPoint);
                  panel.setTargetState(anchored);
                  collapsing = false;
               } else {
                  finalTop = panel.computeTopForOffset(0.0F);
                  panel.setTargetState(collapsed);
                  collapsing = true;
               }
            }
         } else {
            finalTop = panel.computeTopForOffset(panel.expandedHeight);
            panel.setTargetState(expanded);
            collapsing = false;
         }
      }

      // The settle is refused unless the helper's dragInProgress is set, which this method set at
      // its start. The x and y velocities come from the tracker at the active pointer, not from
      // effectiveVelocity.
      PanelDragHelper helper = panel.viewDragHelper;
      if (helper != null) {
         int capturedLeft = captured.getLeft();
         if (!helper.dragInProgress) {
            Asserts.illegalState("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
            return;
         }

         VelocityTracker tracker = helper.velocityTracker;
         int pointerId = helper.activePointerId;
         helper.settleCapturedViewAt(collapsing, capturedLeft, finalTop, (int)tracker.getXVelocity(pointerId), (int)helper.velocityTracker.getYVelocity(helper.activePointerId));
      }

      panel.invalidate();
      this.dragInProgress = false;
      // A started settle leaves state 2. State 1 remains only when no settle ran, and then the
      // helper goes idle.
      if (this.state == 1) {
         this.setDragState(0);
      }

   }

   /**
    * Moves the captured view toward the requested top and reports the clamped top to the callback.
    */
   public final void dragTo(int left, int top, int dx, int dy) {
      int oldLeft = this.capturedView.getLeft();
      int oldTop = this.capturedView.getTop();
      if (dx != 0) {
         // The panel never moves horizontally.
         this.capturedView.offsetLeftAndRight(0 - oldLeft);
      }

      PanelDragHelperCallback cb = this.callback;
      if (dy != 0) {
         SlidingUpPanelLayout panel = (SlidingUpPanelLayout)cb.panel;
         int collapsedTop = panel.computeTopForOffset(0.0F);
         int expandedTop = panel.computeTopForOffset(panel.expandedHeight);
         // The bounds swap with orientation. For example, a bottom-anchored panel with expanded
         // top 200 and collapsed top 1500 holds a requested top of 100 at 200.
         if (panel.isBottomAnchored) {
            top = Math.min(Math.max(top, expandedTop), collapsedTop);
         } else {
            top = Math.min(Math.max(top, collapsedTop), expandedTop);
         }

         this.capturedView.offsetTopAndBottom(top - oldTop);
      }

      // No callback is made when neither delta is nonzero.
      if (dx == 0 && dy == 0) {
         return;
      }

      cb.onPositionChanged(top);
   }

   /**
    * Returns the topmost child containing the point, or null.
    */
   public final View findTopChildUnder(int x, int y) {
      ViewGroup parent = this.panelLayout;

      // Scanning from the last child finds the one drawn on top first. The right and bottom edges
      // are exclusive.
      for(int i = parent.getChildCount() - 1; i >= 0; --i) {
         View child = parent.getChildAt(i);
         if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
            return child;
         }
      }

      return null;
   }

   /**
    * Starts an OverScroller from the captured view's position to the target and enters state 2.
    * Returns false and goes idle when there is no distance to cover.
    */
   public final boolean settleCapturedViewAt(boolean toCollapsed, int finalLeft, int finalTop, int xvel, int yvel) {
      int startLeft = this.capturedView.getLeft();
      int startTop = this.capturedView.getTop();
      int dx = finalLeft - startLeft;
      int dy = finalTop - startTop;
      ScrollerHolder holder = this.scroller;
      if (dx == 0 && dy == 0) {
         ((OverScroller)holder.value).abortAnimation();
         this.setDragState(0);
         return false;
      } else {
         // A velocity below the minimum counts as zero, and one above the maximum is clamped,
         // keeping its sign.
         int minVelocity = (int)this.minFlingVelocity;
         int maxVelocity = (int)this.maxFlingVelocity;
         int absXVel = Math.abs(xvel);
         if (absXVel < minVelocity) {
            xvel = 0;
         } else if (absXVel > maxVelocity) {
            if (xvel > 0) {
               xvel = maxVelocity;
            } else {
               xvel = -maxVelocity;
            }
         }

         int minVelocityY = (int)this.minFlingVelocity;
         int absYVel = Math.abs(yvel);
         if (absYVel < minVelocityY) {
            yvel = 0;
         } else if (absYVel > maxVelocity) {
            if (yvel > 0) {
               yvel = maxVelocity;
            } else {
               yvel = -maxVelocity;
            }
         }

         int absDeltaX = Math.abs(dx);
         int absDeltaY = Math.abs(dy);
         int absXVelClamped = Math.abs(xvel);
         int absYVelClamped = Math.abs(yvel);
         int velTotal = absXVelClamped + absYVelClamped;
         int distTotal = absDeltaX + absDeltaY;
         // Each axis is weighted by its share of total velocity when it has one, else by its share
         // of distance. For example, dx 0 and dy 400 with no velocity give x weight 0 and y weight
         // 400 / 400 = 1.
         float xPart;
         float xTotal;
         if (xvel != 0) {
            xPart = (float)absXVelClamped;
            xTotal = (float)velTotal;
         } else {
            xPart = (float)absDeltaX;
            xTotal = (float)distTotal;
         }

         float xWeight = xPart / xTotal;
         float yPart;
         float yTotal;
         if (yvel != 0) {
            yPart = (float)absYVelClamped;
            yTotal = (float)velTotal;
         } else {
            yPart = (float)absDeltaY;
            yTotal = (float)distTotal;
         }

         float yWeight = yPart / yTotal;
         // The x axis passes range 0 and the y axis passes the panel's slide range.
         int xDuration = this.computeSettleDuration(dx, xvel, 0);
         SlidingUpPanelLayout panel = (SlidingUpPanelLayout)this.callback.panel;
         int yDuration = this.computeSettleDuration(dy, yvel, panel.slideRange);
         int duration = (int)((float)xDuration * xWeight + (float)yDuration * yWeight);
         // A settle toward collapsed runs at 65% of the duration, so 400 ms becomes 260.
         if (toCollapsed) {
            duration = (int)((double)duration * 0.65D);
         }

         ((OverScroller)holder.value).startScroll(startLeft, startTop, dx, dy, duration);
         this.setDragState(2);
         return true;
      }
   }

   /**
    * Feeds one MotionEvent into drag tracking. overscrolling damps moves and can turn a release
    * into an expand. fromScrollable sends moves straight to the drag branch.
    */
   public final void processTouchEvent(MotionEvent motionEvent, boolean overscrolling, boolean fromScrollable) {
      int actionMasked = motionEvent.getActionMasked();
      int actionIndex = motionEvent.getActionIndex();
      // A down (0) starts a new gesture, so earlier history and the tracker go first.
      if (actionMasked == 0) {
         this.clearMotionHistory();
      }

      // The tracker must exist before addMovement, because the reset above may have recycled it.
      if (this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }

      this.velocityTracker.addMovement(motionEvent);
      switch(actionMasked) {
         // Down: record the start and offer child 1 of the layout for capture; it is taken only if
         // it is the panel content.
         case 0: {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            int pointerId = motionEvent.getPointerId(0);
            View child = this.panelLayout.getChildAt(1);
            this.saveInitialMotion(x, y, pointerId);
            this.tryCaptureViewForPointer(child, pointerId);
            int edges = this.edgeTouched[pointerId];
            break;
         }
         // Up (1): a drag in progress is released with its fling velocity.
         case 1:
            if (this.state == 1) {
               this.releaseViewForPointerUp(overscrolling);
            }

            this.clearMotionHistory();
            break;
         case 2:
            // Move (2) while not dragging: capture for the first pointer that started over a child
            // and has moved vertically more than the touch slop, provided the slide range is
            // positive.
            if (this.state != 1 && !fromScrollable) {
               int pointerCount = motionEvent.getPointerCount();

               for(int i = 0; i < pointerCount; ++i) {
                  int pointerId = motionEvent.getPointerId(i);
                  float x = motionEvent.getX(i);
                  float y = motionEvent.getY(i);
                  float dx = x - this.initialX[pointerId];
                  float dy = y - this.initialY[pointerId];
                  // Edge drag checks whose results are unused.
                  Math.abs(dx);
                  Math.abs(dy);
                  int edgesLeft = this.edgeTouched[pointerId];
                  Math.abs(dy);
                  Math.abs(dx);
                  int edgesTop = this.edgeTouched[pointerId];
                  Math.abs(dx);
                  Math.abs(dy);
                  int edgesRight = this.edgeTouched[pointerId];
                  Math.abs(dy);
                  Math.abs(dx);
                  int edgesBottom = this.edgeTouched[pointerId];
                  if (this.state == 1) {
                     break;
                  }

                  View child = this.findTopChildUnder((int)this.initialX[pointerId], (int)this.initialY[pointerId]);
                  if (child != null && ((SlidingUpPanelLayout)this.callback.panel).slideRange > 0 && Math.abs(dy) > (float)this.touchSlop && this.tryCaptureViewForPointer(child, pointerId)) {
                     break;
                  }
               }
            } else {
               // Move while dragging, or from a scrollable: apply the change since the last event.
               int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
               float x = motionEvent.getX(pointerIndex);
               float y = motionEvent.getY(pointerIndex);
               float[] lastXs = this.lastX;
               int pointerId = this.activePointerId;
               int dx = (int)(x - lastXs[pointerId]);
               // The vertical change is scaled by 1.16, so 50 px becomes 58.
               int dy = (int)((double)(y - this.lastY[pointerId]) * 1.16D);
               if (overscrolling) {
                  // Damped movement while overscrolling.
                  int dampedDy = (int)((1.0D - Math.exp((double)((float)dy * -0.001F))) * 135.0D);
                  this.dragTo(this.capturedView.getLeft() + dx, this.capturedView.getTop() + dampedDy, dx, dy);
               } else {
                  this.dragTo(this.capturedView.getLeft() + dx, this.capturedView.getTop() + dy, dx, dy);
               }
            }

            // The last positions of every pointer update, so the next move measures from here.
            this.saveLastMotion(motionEvent);
            break;
         // Cancel (3): a drag is released with zero velocity, so position alone picks the state.
         case 3:
            if (this.state == 1) {
               this.dispatchViewReleased(0.0F);
            }

            this.clearMotionHistory();
            break;
         case 4:
         default:
            break;
         // Secondary pointer down (5): when idle, try to capture whatever lies under the new
         // pointer.
         case 5: {
            int pointerId = motionEvent.getPointerId(actionIndex);
            float x = motionEvent.getX(actionIndex);
            float y = motionEvent.getY(actionIndex);
            this.saveInitialMotion(x, y, pointerId);
            if (this.state == 0) {
               this.tryCaptureViewForPointer(this.findTopChildUnder((int)x, (int)y), pointerId);
               int edges = this.edgeTouched[pointerId];
               break;
            }

            // While dragging or settling, a new touch inside the captured view takes over as the
            // active pointer and puts the helper back into dragging.
            int touchX = (int)x;
            int touchY = (int)y;
            View captured = this.capturedView;
            if (captured != null && touchX >= captured.getLeft() && touchX < captured.getRight() && touchY >= captured.getTop() && touchY < captured.getBottom()) {
               this.tryCaptureViewForPointer(this.capturedView, pointerId);
            }
            break;
         }
         // Secondary pointer up (6): if the active pointer lifts mid-drag, another pointer still
         // over the captured view takes over.
         case 6: {
            int pointerId = motionEvent.getPointerId(actionIndex);
            if (this.state == 1 && pointerId == this.activePointerId) {
               int pointerCount = motionEvent.getPointerCount();
               int newPointerId = -1;

               for(int i = 0; i < pointerCount; ++i) {
                  int otherId = motionEvent.getPointerId(i);
                  if (otherId != this.activePointerId) {
                     View child = this.findTopChildUnder((int)motionEvent.getX(i), (int)motionEvent.getY(i));
                     View captured = this.capturedView;
                     if (child == captured && this.tryCaptureViewForPointer(captured, otherId)) {
                        newPointerId = this.activePointerId;
                        break;
                     }
                  }
               }

               // No pointer could take over, so the drag is released.
               if (newPointerId == -1) {
                  this.releaseViewForPointerUp(overscrolling);
               }
            }

            // The lifted pointer's slot is cleared whether or not it was active.
            this.clearMotionHistory(pointerId);
            break;
         }
      }

   }

   /**
    * Turns the tracker's vertical velocity into the release velocity for dispatchViewReleased.
    */
   public final void releaseViewForPointerUp(boolean overscrolling) {
      VelocityTracker tracker = this.velocityTracker;
      float velocity = this.maxFlingVelocity;
      // Velocity in pixels per second, limited to the maximum fling speed.
      tracker.computeCurrentVelocity(1000, velocity);
      VelocityTracker currentTracker = this.velocityTracker;
      int pointerId = this.activePointerId;
      Math.abs(currentTracker.getXVelocity(pointerId));
      float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
      float minVelocity = this.minFlingVelocity;
      float absYVel = Math.abs(yVelocity);
      // Below the minimum fling speed the velocity is 0; above the maximum it is clamped to ±max
      // with its sign; otherwise it is used as is.
      if (absYVel < minVelocity) {
         velocity = 0.0F;
      } else if (absYVel > velocity) {
         if (!(yVelocity > 0.0F)) {
            velocity = -velocity;
         }
      } else {
         velocity = yVelocity;
      }

      // A release from an overscroll settles as a forward fling.
      this.dispatchViewReleased(overscrolling && !this.suppressOverscrollExpand && !SlidingPanelTouchHandler.isSwipeActive() ? 1.0F : velocity);
   }

   /**
    * Records a pointer's start and last position and its edge flags.
    */
   public final void saveInitialMotion(float x, float y, int pointerId) {
      float[] source = this.initialX;
      int edgeFlags = 0;
      // When an id has no slot, all seven arrays grow to pointerId + 1 and the old entries are
      // copied across, so every array always has the same length.
      if (source == null || source.length <= pointerId) {
         int neededSize = pointerId + 1;
         float[] newInitialX = new float[neededSize];
         float[] newInitialY = new float[neededSize];
         float[] newLastX = new float[neededSize];
         float[] newLastY = new float[neededSize];
         int[] newEdgeTouched = new int[neededSize];
         int[] newEdgeDragsInProgress = new int[neededSize];
         int[] newEdgeDragsLocked = new int[neededSize];
         if (source != null) {
            System.arraycopy(source, 0, newInitialX, 0, source.length);
            float[] arrayCopy = this.initialY;
            System.arraycopy(arrayCopy, 0, newInitialY, 0, arrayCopy.length);
            arrayCopy = this.lastX;
            System.arraycopy(arrayCopy, 0, newLastX, 0, arrayCopy.length);
            arrayCopy = this.lastY;
            System.arraycopy(arrayCopy, 0, newLastY, 0, arrayCopy.length);
            int[] intSource = this.edgeTouched;
            System.arraycopy(intSource, 0, newEdgeTouched, 0, intSource.length);
            intSource = this.edgeDragsInProgress;
            System.arraycopy(intSource, 0, newEdgeDragsInProgress, 0, intSource.length);
            intSource = this.edgeDragsLocked;
            System.arraycopy(intSource, 0, newEdgeDragsLocked, 0, intSource.length);
         }

         this.initialX = newInitialX;
         this.initialY = newInitialY;
         this.lastX = newLastX;
         this.lastY = newLastY;
         this.edgeTouched = newEdgeTouched;
         this.edgeDragsInProgress = newEdgeDragsInProgress;
         this.edgeDragsLocked = newEdgeDragsLocked;
      }

      float[] initialXs = this.initialX;
      this.lastX[pointerId] = x;
      initialXs[pointerId] = x;
      float[] initialYs = this.initialY;
      this.lastY[pointerId] = y;
      initialYs[pointerId] = y;
      int[] edges = this.edgeTouched;
      int xInt = (int)x;
      int yInt = (int)y;
      View parent = this.panelLayout;
      int left = parent.getLeft();
      int edgeSize = this.edgeSize;
      // Edge flags are 1 for left, 4 for top, 2 for right and 8 for bottom, each within edgeSize
      // of the layout's bounds. For example, x = 30 with left 0 and edge 55 sets 1.
      if (xInt < left + edgeSize) {
         edgeFlags = 1;
      }

      if (yInt < parent.getTop() + edgeSize) {
         edgeFlags |= 4;
      }

      if (xInt > parent.getRight() - edgeSize) {
         edgeFlags |= 2;
      }

      edges[pointerId] = yInt > parent.getBottom() - edgeSize ? edgeFlags | 8 : edgeFlags;
   }

   /**
    * Copies the current position of each pointer into the last-position arrays.
    */
   public final void saveLastMotion(MotionEvent motionEvent) {
      int pointerCount = motionEvent.getPointerCount();

      for(int i = 0; i < pointerCount; ++i) {
         int pointerId = motionEvent.getPointerId(i);
         float x = motionEvent.getX(i);
         float y = motionEvent.getY(i);
         float[] lastXs = this.lastX;
         if (lastXs != null) {
            float[] lastYs = this.lastY;
            // Only ids that already have slots are updated, so a pointer never seen by
            // saveInitialMotion is skipped.
            if (lastYs != null && lastXs.length > pointerId && lastYs.length > pointerId) {
               lastXs[pointerId] = x;
               lastYs[pointerId] = y;
            }
         }
      }
   }

   /**
    * Does nothing when the state is unchanged. Entering state 0 clears the captured view.
    */
   public final void setDragState(int state) {
      if (this.state != state) {
         this.state = state;
         SlidingUpPanelLayout panel = (SlidingUpPanelLayout)this.callback.panel;
         PanelDragHelper helper = panel.viewDragHelper;
         // When the panel's helper is idle, the slide offset is recomputed from the content's
         // distance past the collapsed top over slideRange. For example, 300 px with range 1200
         // gives 0.25.
         if (helper != null && helper.state == 0) {
            final int top = panel.panelContent.getTop();
            final int computeTopForOffsetTop = panel.computeTopForOffset(0.0F);
            int offset;
            if (panel.isBottomAnchored) {
               offset = computeTopForOffsetTop - top;
            } else {
               offset = top - computeTopForOffsetTop;
            }

            panel.slideOffset = (float)offset / (float)panel.slideRange;
            panel.updateParallax();
            float slideOffset = panel.slideOffset;
            // The panel state uses exact float matches: expanded only at expandedHeight, collapsed
            // only at 0, anchored for anything else.
            if (slideOffset == panel.expandedHeight) {
               panel.updateChildVisibility();
               panel.setPanelStateInternal(PanelState.EXPANDED);
            } else if (slideOffset == 0.0F) {
               panel.setPanelStateInternal(PanelState.COLLAPSED);
            } else {
               panel.updateChildVisibility();
               panel.setPanelStateInternal(PanelState.ANCHORED);
            }
         }

         if (this.state == 0) {
            this.capturedView = null;
         }
      }

   }
}

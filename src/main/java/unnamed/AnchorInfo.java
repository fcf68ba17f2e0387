/*
 * Holds anchor state for a FlexboxLayoutManager layout pass. reset clears position, line and
 * coordinate, and sets layoutFromEnd from the manager's q, p and b1(). assignCoordinate then
 * derives coordinate from that direction, so reset must run before it.
 */
package unnamed;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {
	public int perpendicularCoordinate;
	public int position;
	public int flexLinePosition;
	public int coordinate;
	public boolean layoutFromEnd;
	public boolean valid;
	public boolean assignedFromSavedState;
	public final FlexboxLayoutManager layoutManager;

	public AnchorInfo (FlexboxLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		this.perpendicularCoordinate = 0;
	}

	/**
	 * Sets position and flexLinePosition to -1 and coordinate to Integer.MIN_VALUE, and leaves
	 * perpendicularCoordinate untouched. A q of 2 always gives from-end, and any q other than 0 or
	 * 2 gives not from-end. With q 0, p must be 1 when b1() is true, or 3 when it is false.
	 */
	public static void reset(final AnchorInfo anchorInfo) {
		anchorInfo.position = -1;
		anchorInfo.flexLinePosition = -1;
		anchorInfo.coordinate = Integer.MIN_VALUE;
		anchorInfo.valid = false;
		anchorInfo.assignedFromSavedState = false;
		if(anchorInfo.layoutManager.b1()) {
			if(anchorInfo.layoutManager.q == 0) {
				anchorInfo.layoutFromEnd = anchorInfo.layoutManager.p == 1;
				return;
			}

			anchorInfo.layoutFromEnd = (anchorInfo.layoutManager.q == 2);
		} else {
			if(anchorInfo.layoutManager.q == 0) {
				anchorInfo.layoutFromEnd = anchorInfo.layoutManager.p == 3;
				return;
			}

			anchorInfo.layoutFromEnd = (anchorInfo.layoutManager.q == 2);
		}
	}

	/**
	 * Only the start case with b1() false and t true differs: coordinate is n minus B.k(), so n
	 * 1080 and B.k() 40 give 1040.
	 */
	public static void assignCoordinate(final AnchorInfo anchorInfo) {
		if(anchorInfo.layoutManager.b1() || !anchorInfo.layoutManager.t) {
			if(anchorInfo.layoutFromEnd) {
				anchorInfo.coordinate = anchorInfo.layoutManager.B.g();
				return;
			}

			anchorInfo.coordinate = anchorInfo.layoutManager.B.k();

			return;
		}

		if(anchorInfo.layoutFromEnd) {
			anchorInfo.coordinate = anchorInfo.layoutManager.B.g();
			return;
		}

		anchorInfo.coordinate = (anchorInfo.layoutManager.n - anchorInfo.layoutManager.B.k());
	}

	@Override
	public final String toString () {
		return "AnchorInfo{mPosition=" + this.position + ", mFlexLinePosition=" + this.flexLinePosition
				+ ", mCoordinate=" + this.coordinate + ", mPerpendicularCoordinate=" + this.perpendicularCoordinate
				+ ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid
				+ ", mAssignedFromSavedState=" + this.assignedFromSavedState + "}";
	}
}

/*
 * Part of a small replacement of the LikeButton library (com.like, by Joel Dean), written for this
 * project because that library is not served here: the listener told when a LikeButton changes.
 */
package com.like;

public interface OnLikeListener {

    /** The button was turned to liked by a click. */
    void liked(LikeButton likeButton);

    /** The button was turned to not liked by a click. */
    void unLiked(LikeButton likeButton);
}

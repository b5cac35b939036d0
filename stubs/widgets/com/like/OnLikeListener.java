// Stand-in for the LikeButton library (no registry serves it): the listener the app implements.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}

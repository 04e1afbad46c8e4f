/*
 * Declares callbacks for praise, release and deletion of posts and comments, a boolean add notice
 * and an int-typed share notice; each constant holds its method's exact name.
 */
package com.pelridor.xchat_core.im.coreclient;

import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface StateMsgCoreClient extends ICoreClient {
    String NOTICE_COMMENT_PRAISER = "onCommentPraiser";
    void onCommentPraiser(ChildCommentInfo childCommentInfo);

    String NOTICE_POSTS_PRAISER = "onPostsPraiser";
    void onPostsPraiser(PostsInfo response);

    String RELEASE_POSTS_SUCCESS_MSG = "onReleasePosts";
    void onReleasePosts();
    /**
     * Constant value and method share the spelling 'Detele', so a rename has to change both
     * together.
     */
    String NOTICE_DETELE_POSTS = "onDetelePosts";
    void onDetelePosts(PostsInfo response);

    String STATE_MOCRICLE_ADD_MSG = "onMoCricleAdd";
    void onMoCricleAdd(boolean isBoolean);

    String NOTICE_SHARESUCCESS_STATISTICS = "onShareSuccessStatistics";
    void onShareSuccessStatistics(int type);

}

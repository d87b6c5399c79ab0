/*
 * Declares the backend's HTTP endpoints as Retrofit calls; each method returns a Call that the
 * caller must run, as BeachService does with execute.
 */
package com.normeno.playas.service;

import com.normeno.playas.model.BeachComment;
import com.normeno.playas.model.BeachCommentStat;
import com.normeno.playas.model.NotificationList;
import com.normeno.playas.model.TideEvent;
import com.normeno.playas.service.model.BeachVote;
import com.normeno.playas.service.model.BeachVoteDetail;
import com.squareup.okhttp.ResponseBody;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface BeachRestService {
    @GET("/beach/notifications")
    Call<NotificationList> getNotifications();

    @GET("/beach/data/contents")
    Call<ResponseBody> downloadBeachData();


    @GET("beach/data/version")
    Call<Integer> getDataVersion();


    /**
     * The URL puts user_id before beach_id, the reverse of the parameter order.
     */
    @GET("beach/{user_id}/{beach_id}/")
    Call<BeachVote> getVote(@Path("beach_id") String beachId, @Path("user_id") String userId);

    @GET("beach/vote")
    Call<List<BeachVote>> getBeachVotes();

    /**
     * Sends user_id and vote as form fields in the request body, with the beach id in the path.
     */
    @FormUrlEncoded
    @POST("beach/{beach_id}/vote")
    Call<BeachVote> vote(@Path("beach_id") String beachId, @Field("user_id") String userId, @Field("vote") int vote);

    /**
     * The comment is converted into the JSON request body; the reply is a list of comments.
     */
    @POST("beach/{beach_id}/comment")
    Call<List<BeachComment>> sendMessage(@Path("beach_id") String beachId, @Body BeachComment message);

    @GET("beach/{beach_id}/comment")
    Call<List<BeachComment>> getMessages(@Path("beach_id") String beachId);
    @GET("beach/{beach_id}/comment/count")
    Call<Integer> getMessageCount(@Path("beach_id") String beachId);

    /**
     * The id2 value travels as a query parameter.
     */
    @GET("beach/tide")
    Call<List<TideEvent>> getEvents(@Query("id2") String id2);
    /**
     * Overload of getVote: one beach id returns the vote detail, while the two-id form returns a
     * single BeachVote.
     */
    @GET("beach/{beach_id}/vote")
    Call<BeachVoteDetail> getVote(@Path("beach_id") String beachId);
    @GET("beach/commentStat")
    Call<List<BeachCommentStat>> getCommentStats();
}

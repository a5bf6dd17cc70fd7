/*
 * Shows the Google Play in-app review prompt in two asynchronous steps. requestReviewFlow fetches
 * a ReviewInfo, and only if that succeeds is launchReviewFlow started on the held activity. The
 * ReviewManager is created once in the constructor and reused by each review call.
 */
package com.game;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class InAppReviewHelper {
    private ReviewManager manager;

    private Activity activity;

    public InAppReviewHelper(Activity activity) {
        this.activity = activity;
        manager = ReviewManagerFactory.create(activity);
    }

    public void review() {
        try {
            if( manager != null ) {

                // The request returns immediately and the listener below runs later; a failed
                // request simply ends without launching anything.
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                    @Override
                    public void onComplete(Task<ReviewInfo> task) {
                        if (task.isSuccessful()) {
                            // We can get the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();
                            // Launches with the ReviewInfo from this same request, on the activity
                            // given to the constructor.
                            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    boolean ret = task.isSuccessful();
                                }
                            });
                        }
                    }
                });
            }
        } catch( Exception e ) {
            // Only exceptions thrown while starting the request land here; anything thrown later
            // inside the listeners runs outside this try.
            e.printStackTrace();
        }
    }
}

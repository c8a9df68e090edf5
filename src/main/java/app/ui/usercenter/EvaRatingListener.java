/*
 * Keeps EvaActivity.score as the string form of the rating, e.g. 3.5 becomes "3.5", for user and
 * programmatic changes alike since byUser is ignored.
 */
package app.ui.usercenter;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.my.mp3tools.ui.main.usercenter.EvaActivity;

public class EvaRatingListener implements SimpleRatingBar.OnRatingBarChangeListener{
    public final EvaActivity activity;

    public EvaRatingListener(EvaActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean byUser) {
        activity.score = rating+"";
    }
}

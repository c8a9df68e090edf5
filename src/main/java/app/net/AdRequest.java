/*
 * Carries the Context that LinkEventTask uses to look up its error string; Listener declares no
 * methods.
 */
package app.net;

import android.content.Context;

public class AdRequest extends BaseParams{

    public Context context;


    public AdRequest(Context context){
        this.context = context;
    }


    public interface Listener {

    }

}

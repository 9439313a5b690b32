/*
 * Singleton that asks for floating-window settings and starts or stops the floating view when the
 * reply comes back through its Handler. initFloating stores the context and hands the handler to
 * the request object; message 112 carries a g object for handleFloating, and 113 logs the error
 * and calls TransparencyActivity.a.a(). FlagControl.isFloatingOpen records the resulting state.
 */
package com.weldatra.open;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.a.g;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.utils.l;
import com.weldatra.paysdk.utils.s;

public class InitFloatingModel {
    private static final String TAG = "InitFloatingModel";
    private Context context;
    private static InitFloatingModel instance = null;

    public static InitFloatingModel getInstance(){
        if(instance == null){
            instance = new InitFloatingModel();
        }
        return instance;
    }


    public void initFloating(Context context){
        // Stored before the request so that handleFloating can use it when the reply arrives. A
        // later call replaces it.
        this.context = context;
        new com.weldatra.paysdk.f.c.l().a(handler);
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that first creates the instance.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // floating settings received
                case 112:
                    g floatingInfo = (g) msg.obj;
                    handleFloating(floatingInfo);
                    break;
                // request failed, the message carries the error
                case 113:
                    l.d(TAG,msg.obj.toString());
                    TransparencyActivity.a.a();
                    break;
            }
        }
    };

    private void handleFloating(g floatingInfo) {
        // When a() equals 1, b() is saved under floating_pic and the view starts; any other value
        // stops it.
        if(floatingInfo.a()==1){
            s.a("floating_pic", floatingInfo.b(), context);
            MCApiFactory.getMCApi().startFloating(context);
            FlagControl.isFloatingOpen = true;
        }else{
            TransparencyActivity.a.a();
            MCApiFactory.getMCApi().stopFloating(context);
            FlagControl.isFloatingOpen = false;
        }

    }


}

/*
 * Started service that parses its last received JSON string once a second on a background thread
 * and hands the result to a static listener. onStartCommand stores the intent's "data" extra,
 * replacing any earlier value. onCreate starts the loop, and onDestroy clears running so the loop
 * ends after its current pass. The same string is parsed and delivered again on each pass until
 * new data arrives.
 */
package com.pelsatra.app.guard.door;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.pelsatra.app.data.response.DisplaySecurityDoorResponse;

public class DisplaySecurityDoorService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    String data;
    public static DisplaySecurityDoorLinstener listener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.data=intent.getStringExtra("data");
        return super.onStartCommand(intent, flags, startId);
    }

    boolean running=false;
    @Override
    public void onCreate() {
        super.onCreate();
        running=true;
        new Thread(){
            @Override
            public void run() {

                while(running){
                    System.out.println("Service中获取到的数据："+data);
                    if(data!=null){
                        DisplaySecurityDoorResponse response = JSON.parseObject(data, DisplaySecurityDoorResponse.class);
                        //解析完成后，再把数据交给监听者
                        if(listener!=null){
                            // OnFinish runs on the worker thread, not the main thread, and runs on
                            // no pass where data is null or no listener is set.
                            listener.OnFinish(response);
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running=false;
    }


    public static void setListener(DisplaySecurityDoorLinstener listener) {
        DisplaySecurityDoorService.listener = listener;
    }
}

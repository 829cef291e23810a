/*
 * Base for StepRecordManager that holds a BaseApplication context and a StepQueryManager built on
 * it.
 */
package app.health;

import android.content.Context;

import app.base.BaseApplication;

import com.vivo.datashare.sport.query.StepQueryManager;

public class StepQueryBase {
    public Context context;


    public StepQueryManager queryManager = null;

    public StepQueryBase() {
        context = BaseApplication.appContext;
        queryManager = new StepQueryManager(context);
    }
}

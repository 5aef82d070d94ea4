package cn.torrario.selpic.base;

import android.app.Activity;

/**
 * Base of the picker plug-in's screens.
 */
public class CustomBaseActivity extends Activity {
}

/*
 * Shows a title-less dialog with three buttons and records the pressed one in buttonClick (0, 1 or
 * 2) before dismissing, so the dismiss listener can read the choice. With id 2 it works as a
 * ringtone dialog: the third button is hidden, and the first shows the stored ringtone's file name
 * from the shared "file" preferences.
 */
package com.caltavel.videocallappt.selectlist;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.caltavel.videocallappt.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
    int id;
    Context c;
    Button btnAddRing,btnRemoveRing,btnChooseRings;
    /**
     * Stays -1 until a button is clicked; listeners treat -1 as no choice.
     */
    int buttonClick=-1;
    SharedPreferences sharedPref;
    CustomDialog(Context context,int id)
    {
        super(context);
        c=context;
        this.id=id;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // Outside taps cannot close it, so only a button or back dismisses it.
        setCanceledOnTouchOutside(false);
        sharedPref= c.getSharedPreferences("file",Context.MODE_PRIVATE);
        btnAddRing=findViewById(R.id.btnAddRing);
        btnRemoveRing=findViewById(R.id.btnRemoveRing);
        btnChooseRings=findViewById(R.id.btnChooseRings);
        if(id==2)
        {
            btnChooseRings.setVisibility(View.GONE);
            String ring=sharedPref.getString("ring","");
            // Shows the text after the last "/": "/sdcard/Ringtones/a.mp3" gives "a.mp3", and a
            // value without "/" gives lastIndexOf -1 plus 1 = 0, so the whole string is shown.
            if(ring.equals("")) btnAddRing.setText(R.string.selectRingTone);
            else  btnAddRing.setText(ring.substring(ring.lastIndexOf("/")+1));
            btnRemoveRing.setText(R.string.defaulttt);
        }
        btnAddRing.setOnClickListener(this);
        btnRemoveRing.setOnClickListener(this);
        btnChooseRings.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        buttonClick = -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btnAddRing:buttonClick=0;break;
            case R.id.btnRemoveRing:buttonClick=1;break;
            case R.id.btnChooseRings:buttonClick=2;break;
        }
        // Dismissing after buttonClick is set lets the dismiss listener read the choice.
        dismiss();
    }
}

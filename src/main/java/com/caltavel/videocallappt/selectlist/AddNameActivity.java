/*
 * Lets the user set up a caller: a name typed into a field, a photo picked from the gallery and
 * then cropped, and a ringtone picked from the device's audio. All of these are stored in the
 * private "file" shared preferences. Buttons open a CustomDialog whose dismiss listener passes the
 * pressed button and the dialog id to onDialogDismiss. That method either clears a stored value or
 * records a picker code and asks for storage permission. Once permission is granted, pick launches
 * a picker, and onActivityResult routes each request code until a file path is saved. setCaller
 * redraws the photo from preferences on create and on every resume.
 */
package com.caltavel.videocallappt.selectlist;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;

import com.caltavel.videocallappt.Ads_Setting;
import com.caltavel.videocallappt.Get_Ads;
import com.caltavel.videocallappt.R;
import com.caltavel.videocallappt.ScheduleActivity;
import com.caltavel.videocallappt.calling.CallActivity;

import java.io.File;
import java.io.IOException;

public class AddNameActivity extends AppCompatActivity {
    /**
     * Read by pick() once storage permission is granted: 1 opens the photo picker and 2 the
     * ringtone picker, so the field must be set before requestPermission is called.
     */
    int picker;
    /**
     * Only this request code leads to pick() in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_PERMISSION = 786;
    SharedPreferences sharedPref;
    EditText etAddName, etContactNumber;
    ImageView imgAddPhoto;
    /**
     * onClicks holds the last action and is compared with onDialogClick (0) and onScheduleClick
     * (1); as an int field it starts at 0, equal to onDialogClick.
     */
    int onDialogClick=0;
    int onScheduleClick=1;
    int onClicks;
    /**
     * Stored together by setDialog so onCreate can reshow the same dialog with the same dismiss
     * routing.
     */
    int dialogId;
    CustomDialog customDialog;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_name);
        etAddName=findViewById(R.id.etAddName);
        etContactNumber=findViewById(R.id.etContactNumber);
        imgAddPhoto=findViewById(R.id.imgAddPhoto);
        // CustomDialog opens the same "file" preferences, so both see the same "ring" value.
        sharedPref=getSharedPreferences("file",MODE_PRIVATE);

        // The application's flag picks the interstitial network: "face" uses face_interstital, and
        // any other value uses admob.
        Ads_Setting ads_setting=new Ads_Setting(this);
        if(((Get_Ads) getApplicationContext()).getCheck_ADMOB_FACE().equals("face"))
            ads_setting.face_interstital(AddNameActivity.this);
        else
            ads_setting.admob_ads_intrstital(AddNameActivity.this);

        // When a dialog has been stored, it is reshown with its dismiss routing; after a schedule
        // click, the code goes straight to ScheduleActivity and closes this screen.
        if(onClicks==onDialogClick)
        {
            if(customDialog!=null)
            {
                customDialog.show();
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        onDialogDismiss(customDialog.buttonClick, dialogId);
                    }
                });
            }
        }
        else if(onClicks==onScheduleClick)
        {
            startActivity(new Intent( AddNameActivity.this, ScheduleActivity.class));
            finish();
        }
        etAddName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("-->>",charSequence+"");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("-->>",charSequence+"");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged fires after every edit, so the name is written only when it
                // differs from the stored one, skipping redundant writes.
                if(!sharedPref.getString("name","").equals(etAddName.getText().toString()))
                    saveName(etAddName.getText().toString());
            }
        });
        Button call=findViewById(R.id.btnCallNow);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddNameActivity.this, CallActivity.class));
            }
        });
        // Shows the stored photo as soon as the views exist.
        setCaller();
    }

    void setCaller()
    {
        // A missing key defaults to "0", so a first run shows the gallery button.
        String image = sharedPref.getString("image","0");
        // "0" selects the gallery picture, an empty value keeps the default picture, and a path
        // shows its file
        if (image.equals("0"))
            imgAddPhoto.setImageResource(R.drawable.gallery_btn_0);
        else if (image.equals(""))
            imgAddPhoto.setImageResource(R.drawable.pic2);
        else
            imgAddPhoto.setImageDrawable(Drawable.createFromPath(image));
    }

    private void saveName(String str)
    {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("name",str);
        editor.apply();
    }

    private void savePhone(String str)
    {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("number",str);
        editor.apply();
    }
    private void saveImg(String str)
    {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("image",str);
        editor.apply();
        // Previews the path at once; for an empty string the caller then sets the default picture
        // explicitly.
        imgAddPhoto.setImageURI(Uri.parse(str));
    }
    void setDialog(CustomDialog customDialog,int id)
    {
        // Kept so onCreate can reopen this dialog and route its dismissal the same way.
        this.customDialog=customDialog;
        this.dialogId =id;
    }

    public void ringtoneClick(View v) {
        Log.e("v-->>", "" + v.getId());
        // Id 2 puts the dialog in ringtone mode: button 0 picks a ringtone and button 1 clears it.
        CustomDialog dialog=new CustomDialog(AddNameActivity.this,2);
        setDialog(dialog,2);
        onClicks=onDialogClick;
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // buttonClick is read at dismiss time, after the dialog has set it from the
                // pressed button.
                onDialogDismiss(dialog.buttonClick,2);
            }
        });
    }

    public void scheduleClick(View v) {
        Log.e("v2-->>", "" + v.getId());
        onClicks=onScheduleClick;
        // finish removes this screen, so going back from ScheduleActivity does not return here.
        startActivity(new Intent( AddNameActivity.this, ScheduleActivity.class));
        finish();
    }

    public void upLoadClick(View v) {
        Log.e("v-->>", "" + v.getId());
        // With id 0, button 0 picks a new photo and button 1 resets it to the default.
        CustomDialog dialog=new CustomDialog(AddNameActivity.this,0);
        setDialog(dialog,0);
        onClicks=onDialogClick;
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogDismiss(dialog.buttonClick,0);
            }
        });
    }

    /**
     * id is the CustomDialog id and buttonClick the dialog's buttonClick, where -1 (back pressed)
     * matches no branch and does nothing.
     */
    public void onDialogDismiss(int buttonClick, int id)
    {
        // Routes first by dialog id and then by button; the picker code is set before
        // requestPermission because the permission callback reads it.
        if(id==1)
        {
            if(buttonClick==0) {
                picker=0;
                requestPermission();
            }
            else if(buttonClick==1)
            {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("audio","");
                editor.apply();
            }
            else if(buttonClick==2) {
                picker = 3;
                requestPermission();
            }
        }
        else if (id==0)
        {
            // saveImg("") stores an empty image, which setCaller maps to pic2; setting that
            // resource replaces the empty URI preview that saveImg just applied.
            if(buttonClick==0) {  picker=1; requestPermission(); }
            else if(buttonClick==1) { saveImg(""); imgAddPhoto.setImageResource(R.drawable.pic2); }
        }
        else if(id==2)
        {
            // The editor is created for every button but written only for button 1; commit writes
            // synchronously, unlike apply.
            SharedPreferences.Editor editor = sharedPref.edit();
            if(buttonClick==0){  picker=2; requestPermission(); }
            else if(buttonClick==1){ editor.putString("ring", "");editor.commit(); }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 returns name, number and image extras, 2 an audio pick, 3 a picked
        // photo, 4 a picked ringtone and 5 a finished crop.
        switch (requestCode)
        {
            case 1:
                // Case 1 saves all three extras whatever the result code.
                String name = data.getStringExtra("name");
                String number = data.getStringExtra("number");
                String img = data.getStringExtra("img");
                saveName(name);
                saveImg(img);
                savePhone(number);
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK)
                {
                    String path=getRealPathFromURI(data.getData());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("audio",path);
                    editor.apply();
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK)
                    performCrop(data.getData());
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // The content URI is turned into a file path because CustomDialog shows the
                    // text after the last "/" of the stored ring value.
                    String path = getRealPathFromURI(data.getData());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("ring", path);
                    editor.apply();
                }
                break;
            // The crop writes to the fixed file passed as EXTRA_OUTPUT in performCrop, so that
            // path is saved without reading the returned data once the crop succeeds.
            case 5:
                if (resultCode == Activity.RESULT_OK)
                    saveImg(getExternalFilesDir(null).getAbsolutePath()+ "/Image-Caller.jpg");
                break;
        }
    }

    private String getRealPathFromURI(Uri contentUri)
    {
        // The Images DATA constant is the shared MediaColumns data column, so the same query also
        // resolves audio content URIs.
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread here, not through a
        // loader.
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The path is taken from the first row of the result.
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // pick() runs only when the first permission was granted, but the toast shows in every
        // case and reports whether storage is mounted, not the grant result.
        if(requestCode==REQUEST_READ_PERMISSION && grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
            pick();
        Toast.makeText(this,"Permission to Access Storage:"+isExternalStorageWritable(),Toast.LENGTH_LONG).show();
    }
    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount or a missing card gives a state other than MEDIA_MOUNTED, so the
        // method returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    void pick()
    {
        // Picker values other than 1 and 2 start no picker.
        if(picker==1) pickImage();
        else if(picker==2) pickRing();
    }

    void pickRing()
    {
        Intent pickAudio = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // resolveActivity returns null when no app handles the pick, so a toast is shown instead
        // of starting the activity.
        if (pickAudio.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickAudio, 4);
        }
        else { Toast.makeText(this, "No app found!", Toast.LENGTH_LONG).show(); }
    }

    void pickImage()
    {
        Intent pickPhoto = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickPhoto.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickPhoto, 3);
        }
        else { Toast.makeText(this, "No app found!", Toast.LENGTH_LONG).show(); }
    }

    private void requestPermission()
    {
        // Before Android M storage permission is granted at install, so there is no runtime prompt
        // and the picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(
                    new String[]{READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PERMISSION);
        else
            pick();
    }
    private void performCrop(Uri picUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            // Asks for a square crop scaled to 800 by 800 pixels.
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 800);
            cropIntent.putExtra("outputY", 800);
            File f = new File(getExternalFilesDir(null).getAbsolutePath()+ "/Image-Caller.jpg");
            // createNewFile returns false when an earlier crop left the file; the same file is
            // reused and overwritten, so the stored "image" path stays constant.
            boolean isCreate=f.createNewFile();
            Log.e("isCreate ",isCreate?"true":"false");
            // The crop app writes the file through this app's FileProvider, with a write grant.
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Grant flags cover only the intent's data and ClipData URIs, so the output URI is
            // added as ClipData for the write grant to reach it.
            cropIntent.setClipData(ClipData.newRawUri(null, output));
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cropIntent, 5);
        }
        catch (ActivityNotFoundException anfe){
            Toast toast = Toast
                    .makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_LONG);
            toast.show();
        } catch (IOException e)
        {
            // Failing to create the output file shows the same message as a missing crop app.
            Toast.makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored image so the photo matches preferences after returning from a picker
        // or another screen.
        setCaller();
    }
}

/*
 * Settings screen that reads theme and text-size choices from a private SharedPreferences file,
 * shows them as labels, and writes new choices through two radio-button dialogs. The theme has to
 * be set before setContentView, which is why onCreate reads it first. A theme choice is committed,
 * then this activity finishes and LaunchScreen is started with CLEAR_TOP, so the app reopens from
 * its main screen. A text-size choice is only stored and shown here; Show_Full_Article reads the
 * same "PRD_TEXT_SIZE" key when it is created. The About and Privacy buttons set the static
 * COMMON_PAGE before opening Common_Pages_Activity.
 */
package com.prirorel.prdlive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.widget.NestedScrollView;

import com.prirorel.prdlive.Miscellenious.Common_Pages_Activity;

import in.gov.kerala.prd.R;

public class PRD_Settings extends AppCompatActivity
{

    Toolbar prd_settings_toolBar;
    TextView settings_version_txt, selected_theme_txt, change_font_size_status_txt;
    NestedScrollView prd_settings_container;
    /**
     * Set to "1" by About_us and "2" by Privacy_policy just before Common_Pages_Activity starts;
     * being static, the value outlives this activity instance and stays set after returning.
     */
    public static String COMMON_PAGE;
    SharedPreferences sharedPreferences;
    /**
     * One editor is shared by both dialogs; each choice is written with commit(), which writes
     * synchronously, so the value is stored before the theme branch finishes the activity.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Every read and write below uses this private preferences file, whose name comes from the
        // PRD_PREF string resource.
        sharedPreferences = getSharedPreferences(getString(R.string.PRD_PREF), MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // Stored "1" selects the dark style; any other value, including the default "0" returned
        // when nothing is stored, gives the light style. This must run before setContentView,
        // because a theme set afterwards does not restyle views already inflated.
        String theme = sharedPreferences.getString(getString(R.string.PRD_THEME), "0");
        if (theme == null)
        {
            setTheme(R.style.AppTheme);
        } else if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0").equals("1"))
        {
            setTheme(R.style.AppTheme_Dark);
        }
        else
        {
            setTheme(R.style.AppTheme);
        }



        setContentView(R.layout.activity_prd__settings);

        prd_settings_toolBar = findViewById(R.id.prd_settings_toolBar);
        settings_version_txt = findViewById(R.id.settings_version_txt);
        selected_theme_txt = findViewById(R.id.selected_theme_txt);
        change_font_size_status_txt = findViewById(R.id.change_font_size_status_txt);
        prd_settings_container = findViewById(R.id.prd_settings_container);


        prd_settings_toolBar.setTitleTextColor(Color.WHITE);
        // Making the toolbar the action bar means its navigation icon reports the
        // android.R.id.home item, which onOptionsItemSelected handles.
        setSupportActionBar(prd_settings_toolBar);

        prd_settings_toolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));



        // To set Font size Text.......
        if (sharedPreferences.getString("PRD_TEXT_SIZE", null) == null) {
            // Only a stored "1" reads as Large; a missing key or "0" reads as Normal, the same
            // rule the text-size dialog uses.
            change_font_size_status_txt.setText("Normal");
        } else if (sharedPreferences.getString("PRD_TEXT_SIZE", null).equals("1")) {
            change_font_size_status_txt.setText("Large");
        } else {
            change_font_size_status_txt.setText("Normal");
        }


        // To set Theme Text.........
        if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0") == null) {
            // The label follows the same rule as the setTheme choice above, so it always names the
            // style this screen was drawn with.
            selected_theme_txt.setText("Light Theme");
        } else if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0").equals("1")) {
            selected_theme_txt.setText("Dark Theme");
        } else {
            selected_theme_txt.setText("Light Theme");
        }


        // To set version name.......

        try
        {
            // The version name is read from the package manager at runtime; if the lookup fails,
            // the label keeps whatever text the layout gives it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            settings_version_txt.setText(pInfo.versionName);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }




    }


    // To select between light and Dark theme

    public void PRD_Change_Theme(View view) {


        // The dialog uses a custom layout, and its window background is made transparent so only
        // the layout's own drawing shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(PRD_Settings.this);
        View dialog_view = getLayoutInflater().inflate(R.layout.prd_theme_select_dialog, null);
        builder.setView(dialog_view);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final RadioGroup prd_theme_radio_grp = dialog_view.findViewById(R.id.prd_theme_select_radio_grp);
        final RadioButton prd_Dark_theme_radio = dialog_view.findViewById(R.id.prd_Dark_theme_radio);
        final RadioButton prd_Light_theme_radio = dialog_view.findViewById(R.id.prd_Light_theme_radio);

        // Set initial theme based on saved preference
        String theme = sharedPreferences.getString(getString(R.string.PRD_THEME), "0");
        // The saved option is checked before the listener is attached below, so this pre-selection
        // is not treated as a new choice and does not restart the screen.
        if (theme == null)
        {
            prd_Light_theme_radio.setChecked(true);
        } else if (sharedPreferences.getString(getString(R.string.PRD_THEME), "0").equals("1")) {
            prd_Dark_theme_radio.setChecked(true);
        } else {
            prd_Light_theme_radio.setChecked(true);
        }

        // To select between light and Dark theme and set the particular theme based on selected theme

        prd_theme_radio_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              switch (prd_theme_radio_grp.getCheckedRadioButtonId())
              {
                  case R.id.prd_Dark_theme_radio:

                      Toast.makeText(PRD_Settings.this, "Dark theme", Toast.LENGTH_SHORT).show();
                      // Tapping the option that is already checked fires no change event, so the
                      // dialog simply stays open.
                      editor.putString(getString(R.string.PRD_THEME), "1");
                      editor.commit();
                      selected_theme_txt.setText("Dark Theme");
                      alertDialog.dismiss();
                      finish();

                      // finish() only schedules the end of this activity, so this intent still
                      // starts; CLEAR_TOP removes any activities above an existing LaunchScreen in
                      // the task.
                      Intent intent =new Intent(PRD_Settings.this, LaunchScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(intent);

                      break;


                  case R.id.prd_Light_theme_radio:

                      Toast.makeText(PRD_Settings.this, "Light theme", Toast.LENGTH_SHORT).show();
                      // Mirrors the dark branch with the value "0", which every reader treats as
                      // light.
                      editor.putString(getString(R.string.PRD_THEME), "0");
                      editor.commit();
                      selected_theme_txt.setText("Light Theme");
                      alertDialog.dismiss();
                      finish();

                      Intent intent1 =new Intent(PRD_Settings.this, LaunchScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(intent1);
                      break;

              }

            }
        });

        alertDialog.show();


    }


    // Change Text size............

    public void Change_TextSize(View view) {


        // Built the same way as the theme dialog, with its own layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(PRD_Settings.this);
        View dialog_view = getLayoutInflater().inflate(R.layout.prd_textsize_change_dialog, null);
        builder.setView(dialog_view);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        final RadioGroup txt_size_radio_grp = dialog_view.findViewById(R.id.txt_size_radio_grp);
        final RadioButton txt_size_medium_radio = dialog_view.findViewById(R.id.txt_size_medium_radio);
        final RadioButton txt_size_large_radio = dialog_view.findViewById(R.id.txt_size_large_radio);


        // To get Text size from shared pref.

        if (sharedPreferences.getString("PRD_TEXT_SIZE", null) == null) {
            // Besides pre-checking the saved option, this re-syncs the status label using the same
            // rule as onCreate, where only "1" means Large.
            txt_size_medium_radio.setChecked(true);
            change_font_size_status_txt.setText("Normal");
        } else if (sharedPreferences.getString("PRD_TEXT_SIZE", null).equals("1")) {
            txt_size_large_radio.setChecked(true);
            change_font_size_status_txt.setText("Large");
        } else {
            txt_size_medium_radio.setChecked(true);
            change_font_size_status_txt.setText("Normal");
        }


        // To set Text size based on selection.............

        txt_size_radio_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Unlike the theme dialog, a choice here only writes "0" or "1", updates the label
               // and closes the dialog. The activity stays open, and the new size applies where a
               // screen reads PRD_TEXT_SIZE when it is created.
               int selected_id=txt_size_radio_grp.getCheckedRadioButtonId();
               if (selected_id==R.id.txt_size_medium_radio)
               {
                   Toast.makeText(PRD_Settings.this, "Normal txt", Toast.LENGTH_SHORT).show();
                   editor.putString("PRD_TEXT_SIZE", "0");
                   editor.commit();
                   change_font_size_status_txt.setText("Normal");
                   alertDialog.dismiss();
               }
               else if (selected_id==R.id.txt_size_large_radio)
               {
                   Toast.makeText(PRD_Settings.this, "Large txt", Toast.LENGTH_SHORT).show();
                   editor.putString("PRD_TEXT_SIZE", "1");
                   editor.commit();
                   change_font_size_status_txt.setText("Large");
                   alertDialog.dismiss();
               }


            }
        });
        alertDialog.show();


    }

    public void About_us(View view)
    {
        // COMMON_PAGE is assigned before startActivity so the value is in place when the new
        // activity starts.
        COMMON_PAGE ="1";
        startActivity(new Intent(this, Common_Pages_Activity.class));

    }

    public void Privacy_policy(View view)
    {

        COMMON_PAGE ="2";
        startActivity(new Intent(this, Common_Pages_Activity.class));

    }

    // To handle Back Navigation item id

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:

                // Home is the toolbar's back arrow; navigateUpFromSameTask goes to the parent
                // activity declared for this screen in the manifest. Other items fall through to
                // super.
                NavUtils.navigateUpFromSameTask(this);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Share the app's store link

    public void Share_App(View view)
    {


        // Sends the app's store link as plain text through the system chooser, which lists the
        // apps that accept ACTION_SEND for text/plain.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=in.gov.kerala.prd";

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }
}

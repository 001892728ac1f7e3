package com.veldedex.thepulse.Adapters;

import androidx.appcompat.app.AppCompatActivity;

import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

/**
 *
 * This class is the base activity that is used to apply the user's font size selection
 * across all activities of the game
 */
public class BaseActivity extends AppCompatActivity{
    //Initializes onStart lifecycle method of all activities in app
    @Override
    public void onStart() {
        super.onStart();

        try{
            //Defines the font size of all activities to be the applied font size from CharacterStats class
            if("Small".equals(CharacterStats.getFontSize(this))){
                setTheme(R.style.FontSizeSmall);
            } else {
                setTheme(R.style.FontSizeMedium);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}

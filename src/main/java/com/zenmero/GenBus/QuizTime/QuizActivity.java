/*
 * Quiz category menu in which six buttons share one click handler. For a logged-in user the
 * handler opens WebQuiz with a category page address that carries the user's identity in its query
 * string; otherwise it sends the user to LoginActivity with a prompt message. Login state and the
 * stored user both come from SharedPrefManager and are read on each click, so a login made
 * elsewhere takes effect without recreating this screen. The category addresses differ only in
 * their path.
 */
package com.zenmero.GenBus.QuizTime;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmero.GenBus.LoginSignup.LoginActivity;
import com.zenmero.GenBus.LoginSignup.Responses.User;
import com.zenmero.GenBus.R;
import com.zenmero.GenBus.storage.SharedPrefManager;

public class QuizActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // The activity itself listens for all six buttons and onClick tells them apart by view id,
        // so a new button needs both a registration here and a case in each switch below.
        findViewById(R.id.BtnGov).setOnClickListener(this);
        findViewById(R.id.BtnPrac).setOnClickListener(this);
        findViewById(R.id.BtnBrain).setOnClickListener(this);
        findViewById(R.id.BtnNcrt).setOnClickListener(this);
        findViewById(R.id.BtnEng).setOnClickListener(this);
        findViewById(R.id.BtnLive).setOnClickListener(this);


        // The toolbar must be set as the support action bar before getSupportActionBar() can
        // return it for the title call.
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Choose Category");

    }

    @Override
    public void onClick(View v) {
        // The login check picks which of the two switches runs; a view id found in neither switch
        // does nothing.
        if (SharedPrefManager.getInstance(getApplication()).isLoggedIn()) {
            // The user is read only after the login check has passed.
            User user = SharedPrefManager.getInstance(this).getsUser();

            // user id 69 marks a social login, identified by e-mail and name instead of mobile
            switch (v.getId()) {
                case R.id.BtnGov:
                    Intent intent = new Intent(this, WebQuiz.class);
                    // Social users send e-mail and name, each run through Uri.encode so characters
                    // such as '@' or spaces don't break the query; other users send the mobile
                    // number as the user value.
                    if(user.getId() == 69)
                        intent.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/Govt/index.php?user="+ Uri.encode(user.getEmail()) + "&fbname=" + Uri.encode(user.getName()));
                    else
                        intent.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/Govt/index.php?user="+ user.getMobile());
                    // WebQuiz reads the page address from the URL extra, so the key must match
                    // exactly.
                    startActivity(intent);
                    break;

                // Same pattern as the Govt case, with the Practice path.
                case R.id.BtnPrac:
                    Intent intent1 = new Intent(this, WebQuiz.class);
                    if(user.getId() == 69)
                        intent1.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/Practice/index.php?user="+ Uri.encode(user.getEmail()) + "&fbname=" + Uri.encode(user.getName()));
                    else
                        intent1.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/Practice/index.php?user="+ user.getMobile());
                    startActivity(intent1);
                    break;
                case R.id.BtnBrain:
                    Intent intent2 = new Intent(this, WebQuiz.class);
                    if(user.getId() == 69)
                        intent2.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/BrainGames/index.php?user="+ Uri.encode(user.getEmail()) + "&fbname=" + Uri.encode(user.getName()));
                    else
                        intent2.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/BrainGames/index.php?user="+ user.getMobile());
                    startActivity(intent2);
                    break;
                case R.id.BtnNcrt:
                    Intent intent3 = new Intent(this, WebQuiz.class);
                    if(user.getId() == 69)
                        intent3.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/Ncert/index.php?user="+ Uri.encode(user.getEmail()) + "&fbname=" + Uri.encode(user.getName()));
                    else
                        intent3.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/Ncert/index.php?user="+ user.getMobile());
                    startActivity(intent3);
                    break;
                case R.id.BtnEng:
                    Intent intent4 = new Intent(this, WebQuiz.class);
                    if(user.getId() == 69)
                        intent4.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/Engineer/index.php?user="+ Uri.encode(user.getEmail()) + "&fbname=" + Uri.encode(user.getName()));
                    else
                        intent4.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/Engineer/index.php?user="+ user.getMobile());
                    startActivity(intent4);
                    break;
                // The live quiz points to a differently named page than the index page used by the
                // other categories.
                case R.id.BtnLive:
                    Intent intent5 = new Intent(this, WebQuiz.class);
                    if(user.getId() == 69)
                        intent5.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/LiveQuiz/live_test.php?user="+ Uri.encode(user.getEmail()) + "&fbname=" + Uri.encode(user.getName()));
                    else
                        intent5.putExtra("URL", "https://www.quiz-host.example/LIVE_APPS/genbus/appContent/Quiz/LiveQuiz/live_test.php?user="+ user.getMobile());
                    startActivity(intent5);
                    break;
            }
        }
        else{
            // Logged-out users get the same LoginActivity intent whichever button was pressed.
            switch (v.getId()){
                case R.id.BtnGov:
                    Intent intent = new Intent (this,LoginActivity.class);
                    // The msg extra passes the prompt text to LoginActivity.
                    intent.putExtra("msg","Please Login First!");
                    startActivity(intent);
                    break;
                case R.id.BtnPrac:
                    Intent intent1 = new Intent (this,LoginActivity.class);
                    intent1.putExtra("msg","Please Login First!");
                    startActivity(intent1);
                    break;
                case R.id.BtnBrain:
                    Intent intent2 = new Intent (this,LoginActivity.class);
                    intent2.putExtra("msg","Please Login First!");
                    startActivity(intent2);
                    break;
                case R.id.BtnNcrt:
                    Intent intent3 = new Intent (this,LoginActivity.class);
                    intent3.putExtra("msg","Please Login First!");
                    startActivity(intent3);
                    break;
                case R.id.BtnEng:
                    Intent intent4 = new Intent (this,LoginActivity.class);
                    intent4.putExtra("msg","Please Login First!");
                    startActivity(intent4);
                    break;
                case R.id.BtnLive:
                    Intent intent5 = new Intent (this,LoginActivity.class);
                    intent5.putExtra("msg","Please Login First!");
                    startActivity(intent5);
                    break;
            }
        }
    }
}

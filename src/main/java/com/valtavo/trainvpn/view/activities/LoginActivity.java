package com.valtavo.trainvpn.view.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen that sign-out opens. Its own work is not part of this code, so it shows nothing.
 */
public class LoginActivity extends AppCompatActivity {
}

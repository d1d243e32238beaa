package com.zennora.assistant;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of every screen, so each one is an AppCompat activity that can host fragments.
 */
public class BaseActivity extends AppCompatActivity {
}

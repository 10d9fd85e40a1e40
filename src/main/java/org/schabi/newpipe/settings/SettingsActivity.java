package org.schabi.newpipe.settings;

import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import org.schabi.newpipe.R;
import org.schabi.newpipe.databinding.ToolbarLayoutBinding;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        setSupportActionBar(ToolbarLayoutBinding.bind(findViewById(R.id.toolbar_layout)).toolbar);
        setTitleToolbar(R.string.settings);
    }

    public void setTitleToolbar(@StringRes final int title) {
        setTitle(title);
    }
}

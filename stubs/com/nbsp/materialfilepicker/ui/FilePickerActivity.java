// Stand-in for MaterialFilePicker's picker screen (no registry serves it): browses folders from
// external storage and hands on the file tapped.
package com.nbsp.materialfilepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

public class FilePickerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private File start;
    private File current;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a());
        list = (ListView) findViewById(android.R.id.list);
        list.setOnItemClickListener(this);
        // Always starts at the external storage root and reads no intent extras, so any start path
        // or file filter the caller passes is ignored in this stub, unlike the library, which
        // honours both.
        start = Environment.getExternalStorageDirectory();
        open(start);
    }

    protected int a() {
        return android.R.layout.list_content;
    }

    private void open(File folder) {
        current = folder;
        setTitle(folder.getPath());
        String[] names = folder.list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = new File(current, (String) parent.getItemAtPosition(position));
        if (file.isDirectory()) {
            open(file);
        } else {
            a(file);
        }
    }

    protected void a(File file) {
        setResult(RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (current.equals(start)) {
            b();
        } else {
            open(current.getParentFile());
        }
    }

    protected void b() {
        finish();
    }
}

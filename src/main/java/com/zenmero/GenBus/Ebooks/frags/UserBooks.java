/*
 * Lists the file names found in genbus_filesBook under external storage and opens a tapped one in
 * whatever app handles application/pdf. The folder is read only when the view is created, so a
 * file added later appears only once this view is rebuilt. On Android N and later the file is
 * handed over as a content URI from the app's FileProvider with a read grant; earlier versions get
 * a plain file URI.
 */
package com.zenmero.GenBus.Ebooks.frags;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zenmero.GenBus.R;

import java.io.File;

/**
 * My Books: the books PdfReader downloaded (Type "Book", so genbus_filesBook on external storage).
 * A tap opens one in an external PDF viewer.
 */
public class UserBooks extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_user_books, container, false);
        final File directory = new File(Environment.getExternalStorageDirectory() + "/genbus_filesBook");
        // null when nothing was downloaded yet
        String[] files = directory.list();
        // An empty array lets the adapter and the click handler share one, possibly empty, names
        // array.
        final String[] names = files == null ? new String[0] : files;

        ListView list = view.findViewById(R.id.userBooksList);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // names is the same array the adapter shows, so position maps straight to the
                // tapped file.
                File localFile = new File(directory, names[position]);
                Uri path = Uri.fromFile(localFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getContext(), "com.zenmero.GenBus.provider", localFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        return view;
    }
}

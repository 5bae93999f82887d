/*
 * Inflates the Category layout and nothing more. The fragment holds no state or listeners of its
 * own, so a category tap is handled by the hosting activity, not here.
 */
package com.zenmero.GenBus.Ebooks.frags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenmero.GenBus.R;

/**
 * Category: its buttons call BookActivity's showTech, showEng, showCivil, showGate, showSer and
 * showBank.
 */
public class BooksCats extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_books_cats, container, false);
    }
}

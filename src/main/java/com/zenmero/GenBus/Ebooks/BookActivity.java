/*
 * The books home screen: a bottom bar swaps three section fragments into one container and sets
 * the toolbar title for each. The toolbar's search icon opens SearchBooks. The public methods that
 * take a View are click handlers that open AllBooks with a numeric "type" string, which AllBooks
 * parses to choose its endpoint and title.
 */
package com.zenmero.GenBus.Ebooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmero.GenBus.Ebooks.frags.BooksCats;
import com.zenmero.GenBus.Ebooks.frags.UserBooks;
import com.zenmero.GenBus.Ebooks.frags.latestBooks;
import com.zenmero.GenBus.R;

public class BookActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_books);

      //bottom navigation to switch between the book sections
      BottomNavigationView bottomNav = findViewById(R.id.bottom_books_nav);
      // The activity itself is the listener, so taps arrive at onNavigationItemSelected below.
      bottomNav.setOnNavigationItemSelectedListener(this);
      // Fills the container with the latest-books section before any tab is tapped; the title set
      // below matches it.
      disaplyFrag(new latestBooks());

      Toolbar toolbar = findViewById(R.id.my_toolbar);
      setSupportActionBar(toolbar);
      // getSupportActionBar returns the toolbar only after setSupportActionBar above, so this
      // order matters.
      getSupportActionBar().setTitle("Latest Books");

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater menuInflater = getMenuInflater();
      menuInflater.inflate(R.menu.search_icon, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case R.id.search:
            // Opens the screen that loads the full list and filters it; returning true marks the
            // tap as handled.
            startActivity(new Intent(this, SearchBooks.class));
            return true;

         default:
            return super.onOptionsItemSelected(item);
      }
   }

   private void disaplyFrag(Fragment fragment){
      // replace removes whatever fragment is already in contain_books, so only one section shows
      // at a time. Nothing goes on the back stack, so Back leaves the activity instead of
      // returning to the previous tab.
      getSupportFragmentManager().beginTransaction().replace(R.id.contain_books,fragment).commit();
   }

   @Override
   public boolean onNavigationItemSelected(MenuItem item) {
      // Stays null for any item id not listed, and then the current fragment is kept.
      Fragment selecedFrag = null;

      switch (item.getItemId()){

         case R.id.latest:
            selecedFrag = new latestBooks();
            getSupportActionBar().setTitle("Latest Books");
            break;

         case R.id.bookCats:
            selecedFrag = new BooksCats();
            getSupportActionBar().setTitle("Category");
            break;

         case R.id.myBooks:
            selecedFrag = new UserBooks();
            getSupportActionBar().setTitle("My Books");
            break;

      }

      if (selecedFrag != null) {
         disaplyFrag(selecedFrag);
      }

      // True lets the bottom bar mark the tapped item as selected, even for an unlisted id.
      return true;
   }

   /**
    * Each handler from here down starts AllBooks with a type string. These values must match the
    * numbers AllBooks checks, or that screen starts no request.
    */
   public void Pop(View view) {
      Intent popbooks = new Intent(BookActivity.this, AllBooks.class);
      popbooks.putExtra("type", "1");
      startActivity(popbooks);
   }

   public void Rec(View view) {
      Intent recbooks = new Intent(BookActivity.this, AllBooks.class);
      recbooks.putExtra("type", "2");
      startActivity(recbooks);
   }

   public void bestSeller(View view) {
      Intent bestBooks = new Intent(BookActivity.this, AllBooks.class);
      bestBooks.putExtra("type", "3");
      startActivity(bestBooks);
   }

   public void showTech(View view) {
      Intent bestBooks = new Intent(BookActivity.this, AllBooks.class);
      // Sends "2", the same as Rec, so both open the Technology Books list.
      bestBooks.putExtra("type", "2");
      startActivity(bestBooks);
   }

   public void showEng(View view) {
      // The toast appears and the list still opens, with type 102.
      Toast.makeText(this, "Branch wise Books Available Soon!", Toast.LENGTH_LONG).show();
      Intent bestBooks = new Intent(BookActivity.this, AllBooks.class);
      bestBooks.putExtra("type", "102");
      startActivity(bestBooks);
   }

   public void showCivil(View view) {
      Intent bestBooks = new Intent(BookActivity.this, AllBooks.class);
      bestBooks.putExtra("type", "103");
      startActivity(bestBooks);
   }

   public void showGate(View view) {
      Intent bestBooks = new Intent(BookActivity.this, AllBooks.class);
      bestBooks.putExtra("type", "104");
      startActivity(bestBooks);
   }

   public void showSer(View view) {
      Toast.makeText(this, "Category wise Books Available Soon!", Toast.LENGTH_LONG).show();
      Intent bestBooks = new Intent(BookActivity.this, AllBooks.class);
      bestBooks.putExtra("type", "105");
      startActivity(bestBooks);
   }

   public void showBank(View view) {
      Intent bestBooks = new Intent(BookActivity.this, AllBooks.class);
      bestBooks.putExtra("type", "106");
      startActivity(bestBooks);
   }
}

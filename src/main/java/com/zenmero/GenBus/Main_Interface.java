package com.zenmero.GenBus;

import com.zenmero.GenBus.Ebooks.Adapter.BooksModal;
import com.zenmero.GenBus.NotesShare.Adapter.NotesModal;
import com.zenmero.GenBus.Youtube.UpdateModal;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for the GenBus backend; paths are relative to the base URL of the client from
 * MainApiUrl. Every call is a POST with no body. Flags such as "?home" or "?Popular&All" are bare
 * query keys written into the path, so each method is a fixed variant of one script.
 * getPlayListVideo and getPlaylist share a path and differ only by the query map, and getUserNotes
 * adds a "user" query parameter.
 */
public interface Main_Interface {

    //All Videos
    @POST("Youtube/TubeUpdates.php")
    Call<List<UpdateModal>> getVideos();

    //Playlist Videos
    @POST("Youtube/PlaylistUpdates.php")
    Call<List<UpdateModal>> getPlayListVideo(@QueryMap Map<String, String> params);

    //Playlist
    @POST("Youtube/PlaylistUpdates.php")
    Call<List<UpdateModal>> getPlaylist();

    //Home Videos
    @POST("Youtube/TubeUpdates.php?home")
    Call<List<UpdateModal>> getHomeVideos();

    //All Notes
    @POST("Notes/NotesUpdates.php")
    Call<List<NotesModal>> getNotes();

    //Home Notes
    @POST("Notes/NotesUpdates.php?Limit")
    Call<List<NotesModal>> getHomeNotes();

    //User Notes
    @POST("Notes/NotesUpdates.php")
    Call<List<NotesModal>> getUserNotes(@Query("user") String userid);


    //Books
    @POST("Ebook/EbooksUpdate.php")
    Call<List<BooksModal>> getBooks();

    //Popular Books
    @POST("Ebook/EbooksUpdate.php?Popular")
    Call<List<BooksModal>> getPopBooks();

    //Recommeded Books
    @POST("Ebook/EbooksUpdate.php?Recommended")
    Call<List<BooksModal>> getRecBooks();

    //Best Selling Books
    @POST("Ebook/EbooksUpdate.php?Seller")
    Call<List<BooksModal>> getSellerBooks();

    //Get Notifications
    @POST("Main/Notifications.php")
    Call<List<NotesModal>> getNotify();

    //All Engineering Books
    @POST("Ebook/EbooksUpdate.php?Eng&All")
    Call<List<BooksModal>> getAEngBooks();

    //All Popular Books
    @POST("Ebook/EbooksUpdate.php?Popular&All")
    Call<List<BooksModal>> getAPopBooks();

    //All Recommended Books
    @POST("Ebook/EbooksUpdate.php?Recommended&All")
    Call<List<BooksModal>> getARecBooks();

    //All Best Selling Books
    @POST("Ebook/EbooksUpdate.php?Seller&All")
    Call<List<BooksModal>> getASellerBooks();

    //All Gate Books
    @POST("Ebook/EbooksUpdate.php?Gate&All")
    Call<List<BooksModal>> getAGateBooks();

    //All Bank Books
    @POST("Ebook/EbooksUpdate.php?Bank&All")
    Call<List<BooksModal>> getABankBooks();

    //All UPSC Books
    @POST("Ebook/EbooksUpdate.php?Upsc&All")
    Call<List<BooksModal>> getAUpscBooks();

    //All Competative Exams Books
    @POST("Ebook/EbooksUpdate.php?Serv&All")
    Call<List<BooksModal>> getAServBooks();

}

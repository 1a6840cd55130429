/*
 * Builds a list of six PhotoDance entries once, at class initialization, and exposes it through a
 * getter.
 */
package com.solvodor.deepchat.bot.data.model;

/**
 * Entry n, counting from 1, pairs a decrypted string with drawable img_photo_dance n, so the list
 * index is one less than the image number; for example index 2 holds img_photo_dance3. The six
 * decrypt calls run in list order during static initialization, and any failure there stops the
 * class from loading.
 */
public final class DancePhotosKt {

    // The first constructor argument is left to its default value.
    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.PhotoDance> dancePhotos = kotlin.collections.CollectionsKt.listOf(new com.solvodor.deepchat.bot.data.model.PhotoDance[]{new com.solvodor.deepchat.bot.data.model.PhotoDance(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance1), new com.solvodor.deepchat.bot.data.model.PhotoDance(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance2), new com.solvodor.deepchat.bot.data.model.PhotoDance(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance3), new com.solvodor.deepchat.bot.data.model.PhotoDance(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance4), new com.solvodor.deepchat.bot.data.model.PhotoDance(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance5), new com.solvodor.deepchat.bot.data.model.PhotoDance(com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance6)});

    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.PhotoDance> getDancePhotos() {
        // Returns the same list object on each call.
        return dancePhotos;
    }
}

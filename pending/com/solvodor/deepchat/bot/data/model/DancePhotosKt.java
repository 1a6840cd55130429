package com.solvodor.deepchat.bot.data.model;

public final class DancePhotosKt {

    // The first constructor argument is left to its default value (mask 1).
    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.PhotoDance> dancePhotos = kotlin.collections.h0_2.Q(new com.solvodor.deepchat.bot.data.model.PhotoDance[]{new com.solvodor.deepchat.bot.data.model.PhotoDance(null, com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance1, 1, null), new com.solvodor.deepchat.bot.data.model.PhotoDance(null, com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance2, 1, null), new com.solvodor.deepchat.bot.data.model.PhotoDance(null, com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance3, 1, null), new com.solvodor.deepchat.bot.data.model.PhotoDance(null, com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance4, 1, null), new com.solvodor.deepchat.bot.data.model.PhotoDance(null, com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance5, 1, null), new com.solvodor.deepchat.bot.data.model.PhotoDance(null, com.solvodor.deepchat.bot.StringCipher.decrypt("", ""), com.solvodor.deepchat.bot.R.drawable.img_photo_dance6, 1, null)});

    @org.jetbrains.annotations.NotNull
    public static final java.util.List<com.solvodor.deepchat.bot.data.model.PhotoDance> getDancePhotos() {
        return dancePhotos;
    }
}

package app.sydabex.com.feature.artist

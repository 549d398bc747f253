package app.sydabex.com.feature.profile

package app.sydabex.com.core.preferences

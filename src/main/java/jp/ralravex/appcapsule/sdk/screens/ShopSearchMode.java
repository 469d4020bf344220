/*
 * Selects which endpoint and parameters loadFavoriteShops uses for the next load.
 */
package jp.ralravex.appcapsule.sdk.screens;

enum ShopSearchMode
{
    ALL_SHOP,
    KEYWORD_SHOP,
    AROUND_SHOP,
    AROUND_AND_KEYWORD_SHOP
}

/*
 * Creates four migrations covering versions 1 through 5, pairing each single-version step with
 * migrate branch classId 0 through 3 in order.
 */
package app.sydabex.com.core.database;

public abstract class AppDatabaseKt {

    public static final AppDatabaseKt$Migration1To2$1 Migration1To2 = new AppDatabaseKt$Migration1To2$1(1, 2, 0);

    public static final AppDatabaseKt$Migration1To2$1 Migration2To3 = new AppDatabaseKt$Migration1To2$1(2, 3, 1);

    public static final AppDatabaseKt$Migration1To2$1 Migration3To4 = new AppDatabaseKt$Migration1To2$1(3, 4, 2);

    public static final AppDatabaseKt$Migration1To2$1 Migration4To5 = new AppDatabaseKt$Migration1To2$1(4, 5, 3);
}

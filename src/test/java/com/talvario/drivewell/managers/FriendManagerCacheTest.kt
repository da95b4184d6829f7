/*
 * Checks the friends cache in FriendManager's database as server responses are applied and the
 * user deregisters. Responses go straight to FriendsBackgroundCallback, the table is read back
 * through snapshotAppFriends, and getAppFriend reads single rows. All steps run in order on one
 * manager, so each check sees the rows left by the step before.
 */
package com.talvario.drivewell.managers

import com.talvario.drivewell.types.Badge
import com.talvario.drivewell.types.friends.AppFriend
import com.talvario.drivewell.types.friends.Friends
import com.talvario.sdk.Model
import com.talvario.sdk.types.AuthStateChange
import com.talvario.sdk.types.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The friends cache (FriendManagerDb's app_friends table) as the friends sync writes and reads it. */
@RunWith(RobolectricTestRunner::class)
class FriendManagerCacheTest {

    /**
     * A dynamic proxy implements Model: getContext returns the Robolectric application and every
     * other method returns null.
     */
    private val model = Proxy.newProxyInstance(Model::class.java.classLoader, arrayOf(Model::class.java)) { _, m, _ ->
        if (m.name == "getContext") RuntimeEnvironment.getApplication() else null
    } as Model

    /**
     * httpCode is set after construction; a 200 response is applied to the cache, a 500 one is
     * not.
     */
    private fun friends(code: Int, vararg f: AppFriend) = Friends(f.toList()).apply { httpCode = code }

    /**
     * The name carries surrounding spaces so the test can see it trimmed when cached.
     */
    private fun friend(id: Int, score: Float, gender: Gender? = null, badges: List<Badge>? = null) =
        AppFriend(id, " name$id ", null, score, id, gender, null, null, badges)

    @Test
    fun syncMirrorsTheServerListAndDeregistrationClearsIt() {
        val fm = FriendManager(model)
        val badges = (0..4).map { Badge("h$it", 0, null, "t$it", null) }
        // Friend 1 gets five badges; friend 2 scores 80 against friend 1's 50, so it is listed
        // first.
        fm.FriendsBackgroundCallback(friends(200, friend(1, 50f, Gender.male, badges), friend(2, 80f)))

        var snap = FriendManager.snapshotAppFriends(fm).friends
        assertEquals(listOf(2, 1), snap.map { it.friendId }) // highest score first
        assertEquals("name1", snap[1].name) // trimmed
        assertEquals(Gender.male, snap[1].gender)
        // Of the five badges h0 to h4, only the first four are kept.
        assertEquals(listOf("h0", "h1", "h2", "h3"), snap[1].badges.map { it.handle }) // four columns
        assertNull(snap[0].gender)
        assertNull(snap[0].badges)

        // known ids are updated, missing ids deleted; a failed response leaves the cache alone
        fm.FriendsBackgroundCallback(friends(200, friend(1, 90f)))
        // The 500 response carries no friends; had it been applied, friend 1 would be gone too,
        // but it remains.
        fm.FriendsBackgroundCallback(friends(500))
        snap = FriendManager.snapshotAppFriends(fm).friends
        assertEquals(listOf(1), snap.map { it.friendId })
        assertEquals(90f, snap[0].score)
        assertNull(snap[0].badges) // the update lists no badges, so none of the old ones stay
        assertEquals(1, fm.getAppFriend(1).friendId)
        assertNull(fm.getAppFriend(2))

        // Deregistration empties the table.
        fm.onAuthStateChange(AuthStateChange.DEREGISTERED)
        assertTrue(FriendManager.snapshotAppFriends(fm).friends.isEmpty())
    }
}

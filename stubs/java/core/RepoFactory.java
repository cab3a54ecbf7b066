// Stand-in for Firebase Realtime Database's RepoManager.createRepo.
package core;

public final class RepoFactory {
    public static Repo create(String repoInfo, Object config) {
        return new Repo(repoInfo);
    }
}

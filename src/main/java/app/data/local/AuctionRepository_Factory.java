package app.data.local;

/**
 * Factory of AuctionRepository in the form Dagger generates for an injectable constructor: get() builds
 * a new AuctionRepository from the current values of its providers; create hands the providers in.
 */
public final class AuctionRepository_Factory implements dagger.internal.Factory<AuctionRepository> {
  public AuctionRepository_Factory() {
  }

  @Override
  public AuctionRepository get() {
    return newInstance();
  }

  public static AuctionRepository_Factory create() {
    return new AuctionRepository_Factory();
  }

  public static AuctionRepository newInstance() {
    return new AuctionRepository();
  }
}

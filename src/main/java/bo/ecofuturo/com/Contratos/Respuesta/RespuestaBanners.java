package bo.ecofuturo.com.Contratos.Respuesta;

import java.util.List;

/**
 * Holds a list of banners in a package-private field reached through accessors; it does not extend
 * Respuesta.
 */
public class RespuestaBanners {
    List<banners> bannersList;

    public List<banners> getBannersList() {
        return bannersList;
    }

    public void setBannersList(List<banners> bannersList) {
        this.bannersList = bannersList;
    }
}

package com.jalrivik.tv;

import android.app.Application;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;

import unnamed.IconBitmaps;
import unnamed.ImageLoaderBuilder;
import unnamed.PanelClient;
import unnamed.SizedMemoryCache;
import unnamed.SizedPool;

/**
 * Application entry point. It sizes the image caches from the VM heap, installs the shared Glide
 * instance, publishes resources and then creates the client, in that order.
 */
public final class UltraApp extends Application {
    /** Instância do cliente, inicializada em onCreate(). */
    public PanelClient appServices;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Each limit below is the smaller of a fixed cap and a heap fraction. On a 192 MB heap
        // both caps are reached (8 MB and 4 MB). On 96 MB they are 4 MB and 2 MB. The int cast
        // cannot overflow because the result is at most 8 MB.
        long maxMemory = Runtime.getRuntime().maxMemory();

        // --- Cálculo Dinâmico de Memória ---
        // Usa o mínimo entre um valor fixo e uma fração da memória máxima da VM.
        // Cache de memória com no máximo 8MB ou 1/24 da memória máxima.
        int memoryCacheSizeBytes = (int) Math.min(8 * 1024 * 1024, maxMemory / 24);
        // Pool com no máximo 4MB ou 1/48 da memória máxima.
        int bitmapPoolSizeBytes = (int) Math.min(4 * 1024 * 1024, maxMemory / 48);

        // --- Configuração do Builder de Glide ---
        ImageLoaderBuilder builder = new ImageLoaderBuilder();

        // 1. Cache de Memória
        builder.memoryCache = new SizedMemoryCache(memoryCacheSizeBytes);

        // 2. Pool
        builder.pool = new SizedPool(bitmapPoolSizeBytes);

        // Obtém o módulo gerado pelo AppGlide
        GeneratedAppGlideModule module = Glide.getAnnotationGeneratedGlideModules(this);

        // --- Inicialização do Glide ---
        // Este bloco inicializa o Glide de forma thread-safe.
        synchronized (Glide.class) {
            // Tearing down an existing instance first keeps a second initialization from running
            // alongside a stale one.
            if (Glide.glide != null) {
                // Se já existe uma instância antiga, desativa e destrói para evitar conflitos.
                Glide.tearDown();
            }
            // Inicializa o Glide com o nosso builder e o módulo.
            Glide.initializeGlide(this, builder, module);
        }

        // Armazena o resources para acesso estático.
        IconBitmaps.resources = getResources();

        // Inicializa o cliente.
        this.appServices = new PanelClient(this);
    }
}

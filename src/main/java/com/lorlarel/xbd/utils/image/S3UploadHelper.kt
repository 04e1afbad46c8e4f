/*
 * Uploads files to the S3 bucket named by a constant, and builds file URLs by putting a host
 * constant in front of an object key. The S3 client and the TransferUtility are both created
 * lazily on the first upload and then reused. The context given on that first call is the one both
 * objects keep, and contexts passed later are ignored. The client uses HTTPS, 35-second connection
 * and socket timeouts and two retries, with Cognito credentials read from the app's AWS
 * configuration.
 */
package com.lorlarel.xbd.utils.image

import android.content.Context
import com.amazonaws.ClientConfiguration
import com.amazonaws.Protocol
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.pelridor.xchat_core.Constants
import java.io.File

// AWS S3 上传支持类
object S3UploadHelper {

    /**
     * Once built, these stay cached for the life of the process; nothing here resets them.
     */
    private var transferUtility: TransferUtility? = null
    private var s3Client: AmazonS3Client? = null

    /**
     * Values are in milliseconds, as ClientConfiguration expects, so 35000 means 35 seconds.
     */
    private const val CONNECTION_TIMEOUT = 35000
    private const val SOCKET_TIMEOUT = 35000
    private const val MAX_ERROR_RETRY = 2

    @JvmStatic
    fun buildFileUrl(fileName: String): String {
        // This is plain concatenation with no separator added: the key "android/42" gives
        // AWS_HOST_NAME immediately followed by "android/42".
        return Constants.AWS_HOST_NAME + fileName
    }

    private fun getS3Client(context: Context?): AmazonS3Client? {
        if (s3Client == null) {
            val clientConfiguration = ClientConfiguration()
            clientConfiguration.setConnectionTimeout(CONNECTION_TIMEOUT)
            clientConfiguration.setSocketTimeout(SOCKET_TIMEOUT)
            clientConfiguration.setMaxErrorRetry(MAX_ERROR_RETRY)
            clientConfiguration.setProtocol(Protocol.HTTPS)

            // Temporary credentials come from the config file's Cognito identity pool; the region
            // is fixed to EU_CENTRAL_1.
            s3Client = AmazonS3Client(
                CognitoCachingCredentialsProvider(context, AWSConfiguration(context)),
                Region.getRegion(Regions.EU_CENTRAL_1),
                clientConfiguration
            )
        }
        return s3Client
    }

    private fun getTransferUtility(context: Context?): TransferUtility? {
        // Building the TransferUtility also builds the S3 client through getS3Client, if that
        // client does not exist yet.
        if (transferUtility == null) {
            transferUtility = TransferUtility.builder()
                .context(context)
                .s3Client(getS3Client(context))
                .build()
        }
        return transferUtility
    }

    // S3 上传文件
    fun uploadFile(context: Context?, key: String, file: File): TransferObserver? {
        // Key is the object path inside the bucket. The returned observer is where callers attach
        // their TransferListener.
        return getTransferUtility(context)?.upload(Constants.AWS_BUCKET_NAME, key, file)
    }
}
